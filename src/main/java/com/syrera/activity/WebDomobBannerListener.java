/*
 * Banner event listener for WebH5Activity. Only two callbacks do anything: a failed load hides
 * adLayout while keeping its space, and the activity is returned whenever the ad view needs a
 * context.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdView;

class WebDomobBannerListener implements AdEventListener {

    final WebH5Activity activity;

    WebDomobBannerListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(AdView adView) {
    }

    @Override
    public void onAdFailed(AdView adView, AdManager.ErrorCode errorCode) {
        activity.adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdOverlayDismissed(AdView adView) {
    }

    @Override
    public void onAdOverlayPresented(AdView adView) {
    }

    @Override
    public Context onAdRequiresCurrentContext() {
        // The ad view uses the owning activity as its context.
        return activity;
    }

    @Override
    public void onEventAdReturned(AdView adView) {
    }

    @Override
    public void onLeaveApplication(AdView adView) {
    }

}
