/*
 * Handles interstitial events for GridViewActivity. Clicks are ignored, and a received ad is shown
 * straight away through AdViewInstlManager with AdIds.getAppId().
 */
package com.syrera.activity;

import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.manager.AdViewInstlManager;
import com.elneren.syrera.AdIds;

/**
 * Keeps GridViewActivity.interstitialShowing in step with the interstitial: true once displayed,
 * false after dismiss or failure.
 */
class GridGalribexInterstitialListener implements AdViewInstlListener {

    final GridViewActivity activity;

    GridGalribexInterstitialListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(String adKey) {
    }

    @Override
    public void onAdDismiss(String adKey) {
        activity.interstitialShowing = false;

    }

    @Override
    public void onAdDisplay(String adKey) {
        activity.interstitialShowing = true;

    }

    @Override
    public void onAdFailed(String adKey) {
        activity.interstitialShowing = false;

    }

    @Override
    public void onAdRecieved(String adKey) {
        // A received ad is shown only while activity.resumed is true. Otherwise this callback
        // skips it, and interstitialShowing keeps its current value.
        if (activity.resumed)
            AdViewInstlManager.getInstance(activity).showAd(activity, AdIds.getAppId());
    }

}
