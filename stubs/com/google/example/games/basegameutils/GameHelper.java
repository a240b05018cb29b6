// Stand-in for the BaseGameUtils GameHelper sample class (Play Games sign-in; not served here).
// Sign-in always succeeds at once; there is one GoogleApiClient per helper.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    /** Keeps the listener. */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** Signs in and tells the listener. */
    public void beginUserInitiatedSignIn() {
        signedIn = true;
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /** Signs out. */
    public void disconnect() {
        signedIn = false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onStart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }
}
