// Stand-in for the GDT ad SDK's banner listener.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public void onADClicked() {
    }

    public void onADExposure() {
    }

    public abstract void onADReceiv();

    public abstract void onNoAD(int errorCode);
}
