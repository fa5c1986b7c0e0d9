/*
 * Handles Domob interstitial callbacks for WebH5Activity. Only readiness acts: the ad held in the
 * activity's interstitialAd field is shown against that activity at once. Clicks, dismissal,
 * failure, leaving the app and landing-page events are received and ignored.
 */
package com.syrera.activity;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;

/**
 * Domob interstitial callbacks for WebH5Activity; a ready ad is shown at once.
 */
class WebH5InterstitialListener implements InterstitialAdListener {

    final WebH5Activity activity;

    WebH5InterstitialListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdClicked(InterstitialAd anInterstitialAd) {
    }

    @Override
    public void onInterstitialAdDismiss() {
    }

    @Override
    public void onInterstitialAdFailed(AdManager.ErrorCode errorCode) {
    }

    @Override
    public void onInterstitialAdLeaveApplication() {
    }

    @Override
    public void onInterstitialAdPresent() {
    }

    @Override
    public void onInterstitialAdReady() {
        activity.interstitialAd.showInterstitialAd(activity);
    }

    @Override
    public void onLandingPageClose() {
    }

    @Override
    public void onLandingPageOpen() {
    }
}
