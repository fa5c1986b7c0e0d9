package com.syrera.activity;

import android.view.View;

/**
 * The skip control goes home at once.
 */
class SplashSkipListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // goHome is also what both ad listeners call when an ad fails.
        activity.goHome();
    }
}
