/*
 * Schedules and cancels one-shot alarms that make AlarmReceiver post a notification.
 * createNotification fills an intent with the extras AlarmReceiver reads and wraps it in a
 * broadcast PendingIntent whose request code is the type's notification id. It then sets an
 * RTC_WAKEUP alarm for that PendingIntent. deleteAllNotification rebuilds a matching PendingIntent
 * for every TypeNotification and cancels it. Scheduling a type again replaces that type's earlier
 * alarm.
 */
package com.torromex.horses.controller.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.util.Log;

import com.torromex.horses.Application;
import com.torromex.horses.R;

public final class LocalAlarm {

    private static final String LOG_TAG = LocalAlarm.class.getSimpleName();

    /**
     *  Создание уведомлений
     *
     * @param typeNotification
     * @param millisecondWhen
     */
    public static void createNotification(TypeNotification typeNotification, long millisecondWhen, Object... titleArgument){

        // The application's base context is used, so alarms can be set or cleared without an
        // activity.
        Context context = Application.getInstance().getBaseContext();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(AlarmReceiver.CONTENT_ID_KEY, typeNotification.getNotificationId());
        // The type's title resource is used as a String.format pattern filled from titleArgument.
        // Extra arguments are ignored, but too few for the pattern's placeholders throw
        // MissingFormatArgumentException.
        String title = String.format(context.getString(typeNotification.getTitle()), titleArgument);
        alarmIntent.putExtra(AlarmReceiver.CONTENT_TITLE_KEY, title);
        alarmIntent.putExtra(AlarmReceiver.CONTENT_TEXT_KEY, context.getString(R.string.start_play));
        alarmIntent.putExtra(AlarmReceiver.CONTENT_TICKER_KEY, context.getString(R.string.app_name));
        alarmIntent.putExtra(AlarmReceiver.CONTENT_SMALL_ICON_KEY, R.drawable.ic_stat_untitled_1);
        alarmIntent.putExtra(AlarmReceiver.CONTENT_LARGE_ICON_KEY, R.mipmap.icon);
        alarmIntent.putExtra(AlarmReceiver.CONTENT_DEFAULTS_KEY, typeNotification.getDefaults());

        // The request code is the type's id, so different types don't overwrite each other. With
        // FLAG_UPDATE_CURRENT, an existing alarm of the same type takes the new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, typeNotification.getNotificationId(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // millisecondWhen is wall-clock time in milliseconds since the epoch, and the alarm wakes
        // the device when it fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, millisecondWhen, pendingIntent);
        Log.d(LOG_TAG, "create notification  " + typeNotification.name());
    }

    /**
     *  удаление всех уведомлений
     */
    public static void deleteAllNotification(){

        Context context = Application.getInstance().getBaseContext();

        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingDeleteIntent;
        // PendingIntent matching ignores extras. This bare intent with the same component and
        // request code therefore finds the PendingIntent createNotification made for each type.
        Intent intent = new Intent(context, AlarmReceiver.class);
        for (TypeNotification typeNotification : TypeNotification.values()){
            pendingDeleteIntent = PendingIntent.getBroadcast(context, typeNotification.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmMgr.cancel(pendingDeleteIntent);
        }
        Log.d(LOG_TAG, "delete all notifications");

    }

    /**
     *  Виды уведомлений
     */
    public enum TypeNotification{
        RACE_NOTIFICATION {
            @Override
            public int getNotificationId() {
                return 100;
            }
            @Override
            public int getDefaults() {
                return Notification.DEFAULT_ALL;
            }

            @StringRes
            public int getTitle(){
                return R.string.notification_race;
            }
        },MONEY_NOTIFICATION {
            @Override
            public int getNotificationId() {
                return 101;
            }
            @Override
            public int getDefaults() {
                return Notification.DEFAULT_ALL;
            }

            @StringRes
            public int getTitle(){
                return R.string.notification_money;
            }
        },SPELLS_NOTIFICATION {
            @Override
            public int getNotificationId() {
                return 102;
            }
            @Override
            public int getDefaults() {
                return Notification.DEFAULT_ALL;
            }

            @StringRes
            public int getTitle(){
                return R.string.notification_spells;
            }
        },STATISTIC_NOTIFICATION {
            @Override
            public int getNotificationId() {
                return 103;
            }
            @Override
            public int getDefaults() {
                return Notification.DEFAULT_ALL;
            }

            @StringRes
            public int getTitle(){
                return R.string.notification_statistic;
            }
        };
        public abstract int getNotificationId();
        public abstract int getDefaults();

        @StringRes
        public abstract int getTitle();

    }
}
