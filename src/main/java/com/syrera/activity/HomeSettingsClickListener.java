/*
 * Starts SettingActivity from HomeActivity's settings button.
 */
package com.syrera.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SettingActivity, but only when the clicked view is activity.settingsButton.
 */
class HomeSettingsClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeSettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.settingsButton) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingActivity.class);
            // SINGLE_TOP reuses a SettingActivity already on top rather than opening a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

}
