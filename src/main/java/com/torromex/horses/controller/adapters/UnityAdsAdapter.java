package com.torromex.horses.controller.adapters;

import com.unity3d.ads.android.IUnityAdsListener;

/**
 * Ads listener with empty bodies. Callers subclass it and override only what they need.
 */
public class UnityAdsAdapter implements IUnityAdsListener {

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }
}
