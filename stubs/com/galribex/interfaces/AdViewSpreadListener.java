// Stand-in for the AdView ad SDK's splash ("spread") listener.
package com.galribex.interfaces;

public interface AdViewSpreadListener {

    void onAdClick(String adKey);

    void onAdDisplay(String adKey);

    void onAdClose(String adKey);

    void onAdFailed(String adKey);
}
