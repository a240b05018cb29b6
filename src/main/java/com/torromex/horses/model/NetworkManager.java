/*
 * Downloads a URL as text on one shared background thread and reports the outcome through a
 * Callback. The body, with line breaks removed, goes to onSuccess on the thread that made the
 * request, while any exception goes to onFail.
 */
package com.torromex.horses.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.torromex.horses.model.helpers.Callback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetworkManager {
    private static final String LOG_TAG = NetworkManager.class.getSimpleName();

    public static final int CONFIG_CONNECTION_TIMEOUT_MILLIS = 3000;
    public static final int CONFIG_READ_TIMEOUT_MILLIS = 3000;
    public static final String CONFIG_INFO_URL = "http://config.example/ko.json";


    /**
     * Static and single-threaded, so requests from every NetworkManager run one after another in
     * the order they were submitted.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    public NetworkManager(Context context) {
    }

    public void getResponseFromServer(final String urlStr, final int connectionTimeoutMillis, final int readTimeoutMillis, final Callback<String> callBack) {
        // Built on the calling thread so that onSuccess is delivered there. The caller needs a
        // Looper, such as the main thread, or this constructor throws.
        final Handler handler = new Handler();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result;
                HttpURLConnection con = null;
                try {
                    Log.i(LOG_TAG, "Try download from " + urlStr);
                    URL url = new URL(urlStr);
                    con = (HttpURLConnection) url.openConnection();
                    // A timeout of zero or less leaves the connection's default. The two-argument
                    // overload passes 0 for both timeouts.
                    if (connectionTimeoutMillis > 0) {
                        con.setConnectTimeout(connectionTimeoutMillis);
                    }
                    if (readTimeoutMillis > 0) {
                        con.setReadTimeout(readTimeoutMillis);
                    }
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder responseSB = new StringBuilder();
                    String line;
                    // readLine strips line terminators, so a multi-line body is joined without
                    // them.
                    while ((line = br.readLine()) != null) {
                        responseSB.append(line);
                    }
                    result = responseSB.toString();
                    Log.i(LOG_TAG, "Successfully downloaded from " + urlStr);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    Log.e(LOG_TAG, "Fail download from " + urlStr, e);
                    // Runs directly on the executor thread, not through the handler.
                    callBack.onFail(e);
                } finally {
                    // Closes the connection and its streams, whether the request succeeded or not.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });
    }

    public void getResponseFromServer(final String urlStr, final Callback<String> callBack) {
        getResponseFromServer(urlStr, 0, 0, callBack);
    }

}
