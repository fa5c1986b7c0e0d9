/*
 * Reports GridViewActivity's banner clicks, exposures and no-ad results to Analytics under
 * "tencent_banner_ad". For clicks and exposures the base listener runs first; a received banner is
 * only logged.
 */
package com.syrera.activity;

import com.syrera.util.Analytics;
import com.syrera.util.Logger;
import com.qq.e.ads.banner.AbstractBannerADListener;

class GridTencentBannerListener extends AbstractBannerADListener {

    final GridViewActivity activity;

    GridTencentBannerListener(GridViewActivity activity) {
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
        // Only the log line carries the error code, not the analytics event.
        Logger.log("AdMaxManager", "tencent BannerView，eCode=" + errorCode);
    }
}
