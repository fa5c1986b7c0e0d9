// Stand-in for the Domob ad SDK's real-time splash listener.
package cn.domob.android.ads;

public interface RTSplashAdListener {

    void onRTSplashDismiss();

    void onRTSplashLoadFailed();

    void onRTSplashPresent();
}
