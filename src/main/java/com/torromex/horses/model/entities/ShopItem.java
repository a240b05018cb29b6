/*
 * Holds one shop offer: an identifier, a coin count, a dollar equivalent, a purchase name and two
 * price strings, where getPrice picks the text to show from the price set at runtime, then the
 * default price, then a localized free label.
 */
package com.torromex.horses.model.entities;

import android.content.Context;

import com.torromex.horses.R;

public class ShopItem {

    /** Item identifier  */
    private int id;

    /** Str value of item */
    private String defaultPrice;
    /**
     * Price text set through setPrice; when non-null it takes precedence over defaultPrice in
     * getPrice.
     */
    private String price;

    /** Coins after buy this item */
    private int countCoins;

    /** Dollar equal of price item  */
    private int dollarEquivalent;

    /** Unique name for IAP_PAYMENT  */
    private String iapName;

    /** Name which is using for internal code */
    private String captionInternal;

    public ShopItem() {
    }

    /**
     * Copies every field except price, which stays null, so getPrice on the copy falls back to
     * defaultPrice.
     */
    public ShopItem(ShopItem shopItem) {
        id = shopItem.id;
        defaultPrice = shopItem.defaultPrice;
        countCoins = shopItem.countCoins;
        dollarEquivalent = shopItem.dollarEquivalent;
        iapName = shopItem.iapName;
        captionInternal = shopItem.captionInternal;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDefaultPrice(String price) {
        this.defaultPrice = price;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public int getCountCoins() {
        return countCoins;
    }

    public void setCountCoins(int countCoins) {
        this.countCoins = countCoins;
    }

    public int getDollarEquivalent() {
        return dollarEquivalent;
    }

    public void setDollarEquivalent(int dollarEquivalent) {
        this.dollarEquivalent = dollarEquivalent;
    }

    public String getIapName() {
        return iapName;
    }

    public void setIapName(String iapName) {
        this.iapName = iapName;
    }

    public String getCaptionInternal() {
        return captionInternal;
    }

    public void setCaptionInternal(String captionInternal) {
        this.captionInternal = captionInternal;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice(Context context) {
        if (price != null) {
            return price;
        }

        // When neither price nor defaultPrice is set, the shop_item_price_free string is returned,
        // so the context is only read in that case.
        return defaultPrice != null ? defaultPrice : context.getString(R.string.shop_item_price_free);
    }

}
