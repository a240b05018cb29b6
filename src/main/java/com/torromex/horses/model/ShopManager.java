/*
 * Wraps the Play in-app billing service. bindService connects, and once connected the shop fetches
 * localized prices for the configured items and replays owned purchases. buyShopItem starts the
 * purchase flow, and onActivityResult takes its result, checks the signature against the key built
 * in init, and hands verified purchases to consumePurchase. consumePurchase credits coins, saves
 * the game, posts a UI event and consumes the item so it can be bought again. Only the connection
 * callbacks set and clear the service field.
 */
package com.torromex.horses.model;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.torromex.horses.Application;
import com.torromex.horses.Common;
import com.torromex.horses.model.entities.ShopItem;
import com.torromex.horses.model.helpers.BillingHelper;
import com.torromex.horses.view.FragmentEvents;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopManager {
    private static final String LOG_TAG = ShopManager.class.getSimpleName();
    /**
     * Request code used to start the purchase flow; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_CODE = 95393412;
    private static final int BILLING_RESPONSE_RESULT_OK = 0;


    private String pblckKey;
    /**
     * pricesUpdated stops further queries once prices are set, and pricesInUpdate stops a second
     * query from starting while one is running.
     */
    private boolean pricesUpdated = false;
    private boolean pricesInUpdate = false;

    /**
     * Volatile because the connection callbacks write it while worker threads, such as the price
     * query, read it.
     */
    private volatile IInAppBillingService service;

    public ShopManager() {
        init();
    }

    public void bindService(Context context) {
        // Skips binding while a service is connected. Setting the package limits the intent to the
        // Play Store app.
        if (service == null) {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            context.bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService(Context context) {
        if (service != null) {
            try {
                context.unbindService(billingConnection);
            } catch (IllegalArgumentException e) {

            }
        }
    }


    private void updatePrices() {
        // Starts a query only when no query is running, prices are not yet set, and a service is
        // bound.
        if (pricesUpdated || pricesInUpdate || service == null) {
            return;
        }

        pricesInUpdate = true;

        // Builds the SKU list from the IAP names of the default shop items.
        final ArrayList<String> skuList = new ArrayList<String>(Manager.getInstance().getGameConfig().getDefaultShopItems().size());
        for (ShopItem shopItem : Manager.getInstance().getGameConfig().getDefaultShopItems()) {
            skuList.add(shopItem.getIapName());
        }

        final Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getSkuDetails is a remote call, so it runs on a new thread instead of the
                    // connection callback's thread.
                    Bundle skuDetails = service.getSkuDetails(
                            BILLING_API_VERSION,
                            Application.getInstance().getBaseContext().getPackageName(),
                            "inapp",
                            querySkus);

                    int response = skuDetails.getInt("RESPONSE_CODE");
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                        try {
                            for (String thisResponse : responseList) {
                                JSONObject object = new JSONObject(thisResponse);
                                String sku = object.getString("productId");
                                String price = object.getString("price");

                                for (ShopItem shopItem : Manager.getInstance().getGameConfig().getDefaultShopItems()) {
                                    // Every item with a matching IAP name receives the price
                                    // string exactly as returned.
                                    if (shopItem.getIapName().equals(sku)) {
                                        shopItem.setPrice(price);
                                    }
                                }
                            }

                            pricesUpdated = true;
                            pricesInUpdate = false;

                        } catch (JSONException e) {
                            Log.e(LOG_TAG, "Fail update prices in shop", e);
                        }
                    }
                    // Also reached after a non-OK response or a JSON error, so a later call can
                    // retry.
                    pricesInUpdate = false;
                } catch (RemoteException e) {
                    pricesInUpdate = false;
                }
            }
        }).start();
    }

    private final int BILLING_API_VERSION = 3;
    private ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The field is stored before the price query and purchase replay below, because both
            // read it.
            ShopManager.this.service = IInAppBillingService.Stub.asInterface(service);
            updatePrices();
            queryingPurchases();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field lets bindService bind again, and updatePrices does nothing until
            // then.
            ShopManager.this.service = null;
        }
    };

    public void buyShopItem(@NonNull Activity activity, @NonNull ShopItem shopItem) {
        try {
            String developerPayload = Common.generateRandomString(10);

            Bundle buyIntentBundle = service.getBuyIntent(
                    BILLING_API_VERSION,
                    activity.getPackageName(),
                    shopItem.getIapName(),
                    "inapp",
                    developerPayload);

            // A non-OK code throws into the catch below, so the failure is only logged.
            if (buyIntentBundle.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                throw new Exception("Generate bundle is failed. Response code is " + buyIntentBundle.getInt("RESPONSE_CODE"));
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The result reaches the activity's onActivityResult, which has to pass it on to this
            // class's onActivityResult for REQUEST_CODE to match.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                    REQUEST_CODE, new Intent(),
                    Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));

        } catch (Exception ex) {
            Log.e(LOG_TAG, "buy exception", ex);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // A missing RESPONSE_CODE extra reads as 0, which is the success value.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
                // A successful result that lacks data or signature throws NullPointerException to
                // the caller.
                if (purchaseData == null || dataSignature == null) {
                    throw new NullPointerException("PurchaseData or DataSignature is null.");
                }
                // Only purchases whose signature verifies against the assembled key are credited
                // and consumed.
                if (!BillingHelper.verifyPurchase(pblckKey, purchaseData, dataSignature)) {
                    Log.e(LOG_TAG, "Purchase signature verification failed");
                } else {
                    consumePurchase(purchaseData);
                }
            }
        }
    }

    // Assembles the key used to verify purchase signatures
    private void init() {
        // Joins three pieces: the first string with each char lowered by one, the fixed middle
        // part, and the last string reversed with each char then raised by one.
        pblckKey = decrementEachLetter("NJJCJkBOChlriljH:x1CBRFGBBPDBR9BNJJCDhLDBRFBps") +
                getMiddleBit() + incrementEachLetter(reverseString("A@P@CHPsKQ/JPnt@Exyyn3iIWn"));
    }

    private String incrementEachLetter(@NonNull String text) {
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            textChars[i]++;
        }
        return new String(textChars);
    }

    private String decrementEachLetter(@NonNull String text) {
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            textChars[i]--;
        }
        return new String(textChars);
    }

    private String getMiddleBit() {
        return new StringBuilder()
                .append("T4FM+4i4lBbB36kE4DtijeXL6jHIJs4PIC0")
                .append("LwJa+01+tf97jrzT12Y2J150mbZtoJwMnPS")
                .append("a/kOcMeDzfAMxAZf5dPN+A0HSiqATmM8Njve")
                .append("NLupT7W4cydnog3BOLYlFGMUMHkr9vyroeOuu")
                .append("qQ8e62KNYEnE6lgM/yqID18SZybWpZ4suxGye")
                .append("NNy6dXVpi1NRROFnhXVQWUGWzQVa9K3V4Rz/xT")
                .append("bsXgwIpUV+yiMqRr/2KlG27HyrzWWf/Ppp9uwBj")
                .append("87hy6GkQ22Dgn95FaVsaeEktW7J6C4O5L")
                .append("hq0VT92JTGS7/jE3YCNHEnnkkqVrqq")
                .toString();
    }

    private String reverseString(@NonNull String text) {
        return new StringBuilder(text)
                .reverse()
                .toString();
    }

    /**
     * Credits every shop item whose IAP name equals the purchase's productId, then consumes the
     * purchase. The consume runs even when no item matches.
     */
    private void consumePurchase(String data) {
        try {
            String sku = null;
            JSONObject o = new JSONObject(data);
            sku = o.getString("productId");
            Log.d(LOG_TAG, "You have bought the " + sku);

            for (ShopItem shopItem : Manager.getInstance().getGameConfig().getDefaultShopItems()) {
                if (shopItem.getIapName().equals(sku)) {
                    Manager.getInstance().getGameManager().addMoneyToPlayer(shopItem.getCountCoins());
                    Manager.getInstance().getGameManager().addBoughtCoinsInShop(shopItem.getCountCoins());
                    // Saves right after crediting, before the consume call below.
                    Manager.getInstance().saveState();

                    Log.d(LOG_TAG, "New bought " + sku + " is saved.");
                    // Opens the money screen with the number of coins just added.
                    Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_GETTING_MONEY.setObjects((long) shopItem.getCountCoins(), false));
                }
            }

            o = new JSONObject(data);
            // Reads "token", falling back to "purchaseToken" when "token" is absent.
            String token = o.optString("token", o.optString("purchaseToken"));
            try {
                // Consuming ends ownership, so the item can be bought again and getPurchases no
                // longer lists it.
                service.consumePurchase(BILLING_API_VERSION, Application.getInstance().getBaseContext().getPackageName(), token);
                Log.d(LOG_TAG, sku + " successfully purchased on Google Play");
            } catch (RemoteException e) {
                Log.e(LOG_TAG, sku + " failed purchased on Google Play");
            }
            Log.e(LOG_TAG, "Failed new purchase to player");
        } catch (JSONException ex) {
            Log.e(LOG_TAG, "Failed to parse purchase data", ex);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Sends each owned purchase the service reports through the same verify-and-consume path as a
     * new purchase, so items not yet consumed get credited. The null continuation token asks for
     * the first page only.
     */
    private void queryingPurchases() {
        try {
            Bundle ownedItems = service.getPurchases(BILLING_API_VERSION, Application.getInstance().getBaseContext().getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    // A missing or too-short signature list gives a null signature, and that
                    // purchase is skipped.
                    String dataSignature = (signatureList != null && i < signatureList.size()) ? signatureList.get(i) : null;
                    if (purchaseData == null || dataSignature == null
                            || !BillingHelper.verifyPurchase(pblckKey, purchaseData, dataSignature)) {
                        Log.e(LOG_TAG, "Purchase signature verification failed");
                        continue;
                    }
                    consumePurchase(purchaseData);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
