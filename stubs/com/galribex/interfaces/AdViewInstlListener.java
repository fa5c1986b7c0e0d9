// Stand-in for the AdView ad SDK's interstitial listener.
package com.galribex.interfaces;

public interface AdViewInstlListener {

    void onAdClick(String adKey);

    void onAdDismiss(String adKey);

    void onAdDisplay(String adKey);

    void onAdFailed(String adKey);

    void onAdRecieved(String adKey);
}
