// Stand-in for the Domob ad SDK's SplashAd: only its display mode.
package cn.domob.android.ads;

public class SplashAd {

    public enum SplashMode {
        SplashModeFullScreen
    }
}
