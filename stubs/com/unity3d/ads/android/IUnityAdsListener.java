// Stand-in for the Unity Ads 1.x listener interface (the real SDK is not served here).
// Only the methods controller.adapters.UnityAdsAdapter implements.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String rewardItemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
