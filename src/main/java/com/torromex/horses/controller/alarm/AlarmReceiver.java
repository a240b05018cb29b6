/*
 * Posts a notification when the broadcast scheduled by LocalAlarm arrives. Text, title, ticker,
 * icons, id and defaults are read from the intent extras under the public key constants. A partial
 * wake lock is held while the notification is built and is released in finally. Tapping the
 * notification opens the app's launch activity and dismisses the notification.
 */
package com.torromex.horses.controller.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * LocalAlarm writes the extras under these keys. Renaming a key on only one side leaves the
     * receiver reading nulls and zeros.
     */
    public static final String CONTENT_TEXT_KEY = "text";
    public static final String CONTENT_TITLE_KEY = "title";
    public static final String CONTENT_TICKER_KEY = "ticker";
    public static final String CONTENT_ID_KEY = "key";
    public static final String CONTENT_SMALL_ICON_KEY = "small_icon";
    public static final String CONTENT_LARGE_ICON_KEY = "large_icon";
    public static final String CONTENT_DEFAULTS_KEY = "defaults";
    private static final String LOG_TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "start notification");

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running until the notification is posted, even with
        // the screen off.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        // try/finally releases the lock even if building or posting the notification throws.
        try {
            String contentText = intent.getStringExtra(CONTENT_TEXT_KEY);
            String contentTitle = intent.getStringExtra(CONTENT_TITLE_KEY);
            String contentTicker = intent.getStringExtra(CONTENT_TICKER_KEY);
            int smallIcon = intent.getIntExtra(CONTENT_SMALL_ICON_KEY, 0);
            // A missing icon extra reads as 0. Both the small and the large icon are needed, and
            // if either is 0 nothing is posted.
            if(smallIcon != 0) {
                int largeIcon = intent.getIntExtra(CONTENT_LARGE_ICON_KEY, 0);
                if(largeIcon != 0) {
                    // Posting with the same id replaces an earlier notification that has that id.
                    int notificationId = intent.getIntExtra(CONTENT_ID_KEY, 0);
                    int defaults = intent.getIntExtra(CONTENT_DEFAULTS_KEY, 0);

                    Intent nIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching
                    // PendingIntent and updates its extras.
                    android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, 0, nIntent,
                            android.app.PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification.Builder builder = new Notification.Builder(context);

                    builder.setContentIntent(pendingIntent)
                            .setSmallIcon(smallIcon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                            .setTicker(contentTicker)
                            .setAutoCancel(true)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText);

                    Notification notification;
                    // getNotification() is the pre-Jelly Bean way to finish a builder; build() is
                    // used from API 16 on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        notification = builder.getNotification();
                    } else {
                        notification = builder.build();
                    }
                    // Sound, vibration and light flags are set on the built notification itself; 0
                    // turns on none of them.
                    notification.defaults = defaults;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, notification);
                }
            }
        } finally {
            wl.release();
        }
    }

}
