/*
 * Handles AdView interstitial callbacks for WebH5Activity. Only onAdRecieved acts, showing the ad
 * under AdIds.getAppId() when the activity's resumed flag is set.
 */
package com.syrera.activity;

import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.manager.AdViewInstlManager;
import com.elneren.syrera.AdIds;

/**
 * Shows a received interstitial only while WebH5Activity is resumed.
 */
class WebH5InstlListener implements AdViewInstlListener {

    final WebH5Activity activity;

    WebH5InstlListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(String adKey) {
    }

    @Override
    public void onAdDismiss(String adKey) {
    }

    @Override
    public void onAdDisplay(String adKey) {
    }

    @Override
    public void onAdFailed(String adKey) {
    }

    @Override
    public void onAdRecieved(String adKey) {
        // A received ad is dropped while the activity is not resumed, so nothing is shown over a
        // paused screen.
        if (activity.resumed)
            AdViewInstlManager.getInstance(activity).showAd(activity, AdIds.getAppId());
    }
}
