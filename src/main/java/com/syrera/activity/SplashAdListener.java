package com.syrera.activity;

import cn.domob.android.ads.RTSplashAdListener;

import com.syrera.util.Logger;

/**
 * Domob splash callbacks: dismissing the ad finishes the ad stage, a failure goes home at once.
 */
class SplashAdListener implements RTSplashAdListener {

    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRTSplashDismiss() {
        // Dismiss ends only the ad stage; SplashActivity decides what comes next.
        activity.finishAdStage();
    }

    @Override
    public void onRTSplashLoadFailed() {
        Logger.log("AdMaxManager", "domob splash onRTSplashLoadFailed");
        activity.goHome();
    }

    /**
     * Presentation needs no action; the dismiss callback drives the next step.
     */
    @Override
    public void onRTSplashPresent() {
    }
}
