// Stand-in for the AdView ad SDK's banner listener.
package com.galribex.interfaces;

public interface AdViewBannerListener {

    void onAdClick(String adKey);

    void onAdClose(String adKey);

    void onAdDisplay(String adKey);

    void onAdFailed(String adKey);

    void onAdReady(String adKey);
}
