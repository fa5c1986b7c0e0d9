/*
 * Keeps GridViewActivity's ad container visibility in step with banner events. The container is
 * shown when an ad is ready and hidden on failure; on close, the view tagged with the ad key is
 * removed first.
 */
package com.syrera.activity;

import android.view.View;

import com.galribex.interfaces.AdViewBannerListener;

class GridGalribexBannerListener implements AdViewBannerListener {

    final GridViewActivity activity;

    GridGalribexBannerListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(String adKey) {
    }

    @Override
    public void onAdClose(String adKey) {
        if (activity.adContainer != null) {
            // The banner view is located by a tag equal to adKey.
            View adView = activity.adContainer.findViewWithTag(adKey);
            activity.adContainer.removeView(adView);
            activity.adContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdDisplay(String adKey) {
    }

    @Override
    public void onAdFailed(String adKey) {
        activity.adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdReady(String adKey) {
        activity.adContainer.setVisibility(View.VISIBLE);

    }

}
