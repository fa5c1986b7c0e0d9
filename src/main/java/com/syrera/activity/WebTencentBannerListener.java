/*
 * Sends WebH5Activity's banner clicks, exposures and no-ad results to Analytics as
 * "tencent_banner_ad" events. For clicks and exposures the base listener is called first; a
 * received banner is only logged.
 */
package com.syrera.activity;

import com.syrera.util.Analytics;
import com.syrera.util.Logger;
import com.qq.e.ads.banner.AbstractBannerADListener;

class WebTencentBannerListener extends AbstractBannerADListener {

    final WebH5Activity activity;

    WebTencentBannerListener(WebH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        Analytics.trackCustomEvent(activity, "tencent_banner_ad", "onADClicked");
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        Analytics.trackCustomEvent(activity, "tencent_banner_ad", "onADExposure");
    }

    @Override
    public void onADReceiv() {

        Logger.log("AdMaxManager", "tencent BannerView onADReceiv");
    }

    @Override
    public void onNoAD(int errorCode) {
        Analytics.trackCustomEvent(activity, "tencent_banner_ad", "onNoAD");
        // Only the log line carries the error code.
        Logger.log("AdMaxManager", "tencent BannerView，eCode=" + errorCode);
    }
}
