package com.syrera.activity;

import android.view.View;

/**
 * SplashActivity keeps this in a field but sets it on no view, so a click never reaches it.
 */
class SplashClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body. Any behaviour added here also needs this listener set on a view.
     */
    @Override
    public void onClick(View v) {
    }
}
