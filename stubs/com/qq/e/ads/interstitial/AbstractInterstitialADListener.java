// Stand-in for the GDT ad SDK's interstitial listener.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

    public void onADClicked() {
    }

    public void onADExposure() {
    }

    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);
}
