/*
 * Shows GridViewActivity's interstitialAd as soon as it is received, but only while the activity
 * is resumed. Clicks and exposures defer to the base listener, and a no-ad result is logged with
 * its code.
 */
package com.syrera.activity;

import com.syrera.util.Logger;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

final class GridTencentSpotListener extends AbstractInterstitialADListener {

    final GridViewActivity activity;

    GridTencentSpotListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
    }

    @Override
    public void onADReceive() {
        Logger.log("AdMaxManager", "tencent onADReceive");

        if (activity.resumed) {
            activity.interstitialAd.show();
        } else {
            // While the activity is paused, this callback does not show the ad.
            Logger.log("AdMaxManager", "tencent onADReceive isResume false");
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        Logger.log("AdMaxManager", "tencent_SpotAD onNoAD" + errorCode);
    }

}
