// Stand-in for the Domob ad SDK's InterstitialAd: a load answers "no ad".
package cn.domob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String publisherId, String placementId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdFailed(AdManager.ErrorCode.NO_AD));
    }

    /**
     * Always false in this stub, unlike the SDK after a successful load.
     */
    public boolean isInterstitialAdReady() {
        return false;
    }

    public void showInterstitialAd(Context context) {
    }
}
