/*
 * Runs the startup screen. On each resume with no load in progress, it shows a spinner, loads the
 * configuration, and then runs the anti-cheat check. A pass opens ScrollActivity and closes this
 * one; any failure shows the matching message and a retry prompt, and a tap on the info area
 * starts the load again. The loading flag is set when a load starts and cleared when a result is
 * shown, which keeps two loads from running at once.
 */
package com.torromex.horses.controller.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.R;
import com.torromex.horses.model.helpers.Callback;
import com.torromex.horses.model.helpers.ConfigLoader;
import com.torromex.horses.model.security.AntiCheat;
import com.torromex.horses.view.CustomTextView;
import com.torromex.horses.view.LoaderView;

public class LoaderActivity extends FragmentActivity {
    private static final String LOG_TAG = LoaderActivity.class.getSimpleName();

    @Bind(R.id.info)     CustomTextView info;
    @Bind(R.id.spinner)  LoaderView spinner;

    @Bind(R.id.retry)    CustomTextView retry;

    /**
     * Created once with the activity and reused by every load and retry.
     */
    private ConfigLoader configLoader;
    private boolean loading;

    public LoaderActivity() {
        configLoader = new ConfigLoader();
    }

    /**
     * The outcome of a load; each value maps to the message shown in info.
     */
    public enum LoadingCode {
        OK {
            @Override
            public int getStringMessageId() {
                return R.string.loading_ok;
            }
        },
        LOADING_NO_INTERNET {
            @Override
            public int getStringMessageId() {
                return R.string.loading_no_internet;
            }
        },
        LOADING_CHEATER {
            @Override
            public int getStringMessageId() {
                return R.string.loading_cheater;
            }
        };

        @StringRes public abstract int getStringMessageId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_loader);

        // Binding must happen here, before onResume starts a load that touches info, spinner and
        // retry.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading starts again on every resume, including a return from the background, unless
        // one is still running.
        if (!loading) {
            load();
        }
    }

    private void load() {
        loading = true;
        startAnimation();

        configLoader.loadConfig(new Callback<LoadingCode>() {
            @Override
            public void onSuccess(final LoadingCode success) {
                // Runs only after the configuration has loaded; the code shown to the user is the
                // one this check returns, not the config loader's.
                AntiCheat.checkCheater(new Callback<LoadingCode>() {
                    @Override
                    public void onSuccess(final LoadingCode success) {
                        // The result is posted with runOnUiThread because views may only be
                        // changed on the main thread.
                        LoaderActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAnimation(success);
                            }
                        });
                    }

                    @Override
                    public void onFail(Exception e) {
                        LoaderActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed check is reported as no internet, the same as a failed
                                // config load.
                                stopAnimation(LoadingCode.LOADING_NO_INTERNET);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                LoaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation(LoadingCode.LOADING_NO_INTERNET);
                    }
                });
            }
        });
    }

    private void startAnimation() {
        retry.setVisibility(View.GONE);
        info.setText(getString(R.string.loading));

        spinner.startAnimation();

    }

    private void stopAnimation(LoadingCode success) {
        loading = false;
        info.setText(getString(success.getStringMessageId()));

        // On OK the spinner is left running because the activity is about to close; other codes
        // stop it and show retry.
        if (success == LoadingCode.OK)
            startScrollActivity();
        else {
            retry.setVisibility(View.VISIBLE);
            spinner.stopAnimation();
        }
    }

    private void startScrollActivity() {
        Intent intent = new Intent(LoaderActivity.this, ScrollActivity.class);
        startActivity(intent);

        // Finishing removes the loader from the back stack, so Back from ScrollActivity does not
        // return here.
        this.finish();
    }

    @OnClick(R.id.layout_info)
    @SuppressWarnings("unused")
    void layoutInfoClick() {
        // Retry is shown only by a failed load and hidden when a load starts, so taps while
        // loading are ignored.
        if (retry.getVisibility() == View.VISIBLE)
            load();
    }
}
