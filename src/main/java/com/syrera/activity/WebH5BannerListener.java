/*
 * Reacts to AdView banner events by changing WebH5Activity's adLayout; click and display do
 * nothing.
 */
package com.syrera.activity;

import android.view.View;

import com.galribex.interfaces.AdViewBannerListener;

/**
 * Banner callbacks that hide or show WebH5Activity's ad layout.
 */
class WebH5BannerListener implements AdViewBannerListener {

    final WebH5Activity activity;

    WebH5BannerListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(String adKey) {
    }

    @Override
    public void onAdClose(String adKey) {
        // The banner is found by a view tag equal to adKey and removed, then the layout is hidden.
        activity.adLayout.removeView(activity.adLayout.findViewWithTag(adKey));
        activity.adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdDisplay(String adKey) {
    }

    @Override
    public void onAdFailed(String adKey) {
        // A failure hides the layout but leaves its children in place.
        activity.adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdReady(String adKey) {
        // The layout is shown only once an ad is ready, so it stays invisible until then.
        activity.adLayout.setVisibility(View.VISIBLE);
    }
}
