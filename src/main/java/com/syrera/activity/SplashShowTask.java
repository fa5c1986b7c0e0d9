package com.syrera.activity;

/**
 * Shows the Domob real-time splash in the splash layout once it is created.
 */
class SplashShowTask implements Runnable {

    final SplashActivity activity;

    SplashShowTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // rtSplashAd and splashLayout must both be set on the activity before this runs.
        activity.rtSplashAd.splash(activity, activity.splashLayout);
    }
}
