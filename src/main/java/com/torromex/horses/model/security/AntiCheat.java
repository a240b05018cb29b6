/*
 * Judges whether the device clock has been moved by comparing it with the time reported by a
 * public time service. checkCheater asks loadWorldTime for the server's time in milliseconds.
 * loadWorldTime downloads the service's text and lets a TimeServer constant turn it into a Date.
 * Parse or network failures reach the caller's onFail, and only a successful comparison yields a
 * loading code.
 */
package com.torromex.horses.model.security;

import android.util.Log;

import com.torromex.horses.controller.activities.LoaderActivity;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.helpers.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AntiCheat {

    private static final String LOG_TAG = AntiCheat.class.getSimpleName();

    /**
     * One hour in milliseconds (60*60*1000 = 3,600,000), the largest clock skew still accepted,
     * exclusive.
     */
    private static final int MAX_INTERVAL_NOT_CHEAT = 60*60*1000;

    /**
     * Each constant pairs a time service's URL with how to parse its response; loadWorldTime uses
     * only TIMEAPI_ORG.
     */
    private enum TimeServer {
        TIMEAPI_ORG{
            @Override
            public String getUrl() {
                return "http://www.timeapi.org/utc/now";
            }

            @Override
            public Date getDate(String time) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(getPattern());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = null;

                // Drops the last six characters so the rest matches getPattern. The formatter is
                // set to UTC so the text is read as a UTC instant, and any failure leaves date
                // null.
                try {
                    // A body too short to hold the zone suffix is unparsable too.
                    time = time.substring(0, time.length() - 6);
                    date = dateFormat.parse(time);
                } catch (ParseException | IndexOutOfBoundsException e) {
                    Log.e(LOG_TAG, "Fail parsing time " + name(), e);
                }

                return date;
            }

            @Override
            public String getPattern() {
                return "yyyy-MM-dd'T'HH:mm:ss";
            }
        };

        public abstract String getUrl();
        public abstract Date getDate(String time);
        public abstract String getPattern();
    }

    public static void checkCheater(final Callback<LoaderActivity.LoadingCode> callback)
    {
        loadWorldTime(new Callback<Long>() {
            @Override
            public void onSuccess(Long worldTime) {
                // Positive when the device runs ahead. A device 90 minutes ahead gives 5,400,000,
                // over the limit, so LOADING_CHEATER. A 30-minute lag gives -1,800,000, whose
                // absolute value passes as OK.
                long diffTime = System.currentTimeMillis() - worldTime;

                LoaderActivity.LoadingCode code;

                if(Math.abs(diffTime) < MAX_INTERVAL_NOT_CHEAT)
                    code = LoaderActivity.LoadingCode.OK;
                else
                    code = LoaderActivity.LoadingCode.LOADING_CHEATER;

                callback.onSuccess(code);
            }

            @Override
            public void onFail(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public static void loadWorldTime(final Callback<Long> callback) {

        final TimeServer timeServer = TimeServer.TIMEAPI_ORG;

        // Uses the overload without explicit timeouts, unlike the config requests.
        Manager.getInstance().getNetworkManager().getResponseFromServer(timeServer.getUrl(), new Callback<String>() {
            @Override
            public void onSuccess(String time) {
                Date timeDate = timeServer.getDate(time);
                if (timeDate != null) {
                    callback.onSuccess(timeDate.getTime());

                    Log.d(LOG_TAG, "Success download world string");
                } else {
                    // An unparsable body is reported as a ParseException whose message is the raw
                    // response, with offset 0.
                    callback.onFail(new ParseException(time, 0));
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(LOG_TAG, "Fail download world string", e);
                callback.onFail(e);
            }
        });
    }
}
