/*
 * Runs after the delay set by GridDomobInterstitialListener and shows the activity's
 * domobInterstitial only if it still reports ready.
 */
package com.syrera.activity;

class InterstitialReadyRunnable implements Runnable {

    final GridDomobInterstitialListener listener;

    InterstitialReadyRunnable(GridDomobInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.domobInterstitial.isInterstitialAdReady()) {
            listener.activity.domobInterstitial.showInterstitialAd(listener.activity);
        }
    }

}
