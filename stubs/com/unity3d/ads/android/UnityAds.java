// Stand-in for the Unity Ads 1.x SDK entry point (the real SDK is not served here).
// No ad is played: show() at once tells the current listener the video completed, not skipped.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    /** The reward key passed to onVideoCompleted. */
    public static final String REWARD_ITEM_KEY = "stand-in";

    private static IUnityAdsListener listener;
    private static boolean ready;

    /** Keeps the listener; an ad is ready from now on. */
    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        ready = true;
    }

    /** Nothing to move: no ad view exists. */
    public static void changeActivity(Activity activity) {
    }

    public static boolean canShow() {
        return ready;
    }

    /** Replaces the one listener. */
    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    /** Plays nothing; the listener hears at once, on the caller's thread, that the video completed. */
    public static boolean show() {
        if (listener != null) {
            listener.onVideoCompleted(REWARD_ITEM_KEY, false);
        }
        return true;
    }

    /** Nothing is ever on screen, so there is nothing to hide. */
    public static boolean hide() {
        return false;
    }
}
