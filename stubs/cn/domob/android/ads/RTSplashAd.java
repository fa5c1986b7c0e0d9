// Stand-in for the Domob ad SDK's real-time splash: showing it answers "no ad".
package cn.domob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class RTSplashAd {

    private RTSplashAdListener listener;

    public RTSplashAd(Context context, String publisherId, String placementId, SplashAd.SplashMode mode) {
    }

    public void setRTSplashAdListener(RTSplashAdListener listener) {
        this.listener = listener;
    }

    public void splash(Context context, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRTSplashLoadFailed());
    }
}
