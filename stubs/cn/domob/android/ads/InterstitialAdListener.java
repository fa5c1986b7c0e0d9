// Stand-in for the Domob ad SDK's interstitial listener.
package cn.domob.android.ads;

public interface InterstitialAdListener {

    void onInterstitialAdClicked(InterstitialAd interstitialAd);

    void onInterstitialAdDismiss();

    void onInterstitialAdFailed(AdManager.ErrorCode errorCode);

    void onInterstitialAdLeaveApplication();

    void onInterstitialAdPresent();

    void onInterstitialAdReady();

    void onLandingPageClose();

    void onLandingPageOpen();
}
