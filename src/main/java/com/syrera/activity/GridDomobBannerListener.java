/*
 * Receives banner events for GridViewActivity's ad container. Most callbacks only write a log
 * line, a failed load hides the container, and the activity itself is handed back whenever the ad
 * view asks for a context.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdView;
import com.syrera.util.Logger;

class GridDomobBannerListener implements AdEventListener {

    final GridViewActivity activity;

    GridDomobBannerListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(AdView adView) {
        Logger.log("share.banner", "onAdClicked");
    }

    @Override
    public void onAdFailed(AdView adView, AdManager.ErrorCode errorCode) {
        Logger.log("share.banner", "onDomobAdFailed");
        // INVISIBLE hides the banner but keeps its space in the layout.
        activity.adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdOverlayDismissed(AdView adView) {
        Logger.log("share.banner", "Overrided be dismissed");
    }

    @Override
    public void onAdOverlayPresented(AdView adView) {
        Logger.log("share.banner", "overlayPresented");
    }

    @Override
    public Context onAdRequiresCurrentContext() {
        return activity;
    }

    @Override
    public void onEventAdReturned(AdView adView) {
        Logger.log("DomobSDKDemo", "onDomobAdReturned");
    }

    @Override
    public void onLeaveApplication(AdView adView) {
        Logger.log("DomobSDKDemo", "onDomobLeaveApplication");
    }

}
