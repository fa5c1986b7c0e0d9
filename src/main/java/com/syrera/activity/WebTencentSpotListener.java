/*
 * Shows WebH5Activity's tencentInterstitial when it is received, as long as the activity is
 * resumed. Clicks, exposures and no-ad results are recorded as "tencent_SpotAD" analytics events.
 */
package com.syrera.activity;

import com.syrera.util.Analytics;
import com.syrera.util.Logger;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

final class WebTencentSpotListener extends AbstractInterstitialADListener {

    final WebH5Activity activity;

    WebTencentSpotListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        Analytics.trackCustomEvent(activity, "tencent_SpotAD", "onADClicked");
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        Analytics.trackCustomEvent(activity, "tencent_SpotAD", "onADExposure");
    }

    @Override
    public void onADReceive() {

        // While the activity is not resumed, this callback logs instead of showing the ad.
        if (activity.resumed) {
            activity.tencentInterstitial.show();
        } else {
            Logger.log("AdMaxManager", "tencent onADReceive isResume false");
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        Analytics.trackCustomEvent(activity, "tencent_SpotAD", "onNoAD");
    }

}
