/*
 * Receives AdView splash callbacks for SplashActivity. Click and display only log under the
 * AdMaxManager tag, close moves the activity past its spread stage, and failure sends it straight
 * home.
 */
package com.syrera.activity;

import com.galribex.interfaces.AdViewSpreadListener;
import com.syrera.util.Logger;

/**
 * AdView splash callbacks: closing the ad finishes the spread stage, a failure goes home at once.
 */
class SplashSpreadListener implements AdViewSpreadListener {

    final SplashActivity activity;

    SplashSpreadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(String adKey) {
        // adKey is not read in any of these callbacks.
        Logger.log("AdMaxManager", "spread onAdClick");
    }

    @Override
    public void onAdDisplay(String adKey) {
        Logger.log("AdMaxManager", "spread onAdDisplay");
    }

    @Override
    public void onAdClose(String adKey) {
        activity.finishSpreadStage();
    }

    @Override
    public void onAdFailed(String adKey) {
        Logger.log("AdMaxManager", "spread onAdFailed");
        // A failed ad skips finishSpreadStage and goes directly to goHome.
        activity.goHome();
    }
}
