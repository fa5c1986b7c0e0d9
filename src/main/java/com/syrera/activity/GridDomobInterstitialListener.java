/*
 * Logs every interstitial event for GridViewActivity. When an ad reports ready, it schedules
 * InterstitialReadyRunnable on the activity's uiHandler to show it.
 */
package com.syrera.activity;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;
import com.syrera.util.Logger;

/**
 * Listener to handle callbacks from InterstitialAd instances.
 */
class GridDomobInterstitialListener implements InterstitialAdListener {

    /**
     * Read by InterstitialReadyRunnable to reach domobInterstitial and to pass in as the display
     * activity.
     */
    final GridViewActivity activity;

    GridDomobInterstitialListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdClicked(InterstitialAd anInterstitialAd) {
        Logger.log("share.Interstitial", "onInterstitialAdClicked");

    }

    @Override
    public void onInterstitialAdDismiss() {
        Logger.log("share.Interstitial", "onInterstitialAdDismiss");
    }

    @Override
    public void onInterstitialAdFailed(AdManager.ErrorCode errorCode) {
        Logger.log("share.Interstitial", "onInterstitialAdFailed");
    }

    @Override
    public void onInterstitialAdLeaveApplication() {
        Logger.log("share.Interstitial", "onInterstitialAdLeaveApplication");
    }

    @Override
    public void onInterstitialAdPresent() {
        Logger.log("share.Interstitial", "onInterstitialAdPresent");
    }

    @Override
    public void onInterstitialAdReady() {
        Logger.log("share.Interstitial", "onAdReady");

        // The show is delayed by 500 ms. InterstitialReadyRunnable checks isInterstitialAdReady
        // again before showing, so an ad that stops being ready in the meantime is not shown.
        activity.uiHandler.postDelayed(new InterstitialReadyRunnable(this),
                500);

    }

    @Override
    public void onLandingPageClose() {
        Logger.log("share.Interstitial", "onLandingPageClose");
    }

    @Override
    public void onLandingPageOpen() {
        Logger.log("share.Interstitial", "onLandingPageOpen");
    }

}
