/*
 * Posted by AdWebViewClient after replacement content loads. It sets the placement type, refreshes
 * the view state, display and default position, fires the state-change and ready events, and
 * expands inline if expandOnReady is set. It neither sets the state nor initializes listeners.
 */
package com.jalnotra.webad;

import com.jalnotra.util.Logger;

final class ReadyStateRunnable implements Runnable {
    private AdWebViewClient client;

    ReadyStateRunnable(final AdWebViewClient client) {
        super();
        this.client = client;
    }

    @Override
	public final void run() {
        this.client.adView.injectJavaScript("mraid.setPlacementType('" + (this.client.adView.isInterstitial ? "interstitial" : "inline") + "');");
        this.client.adView.updateViewState();
        this.client.adView.initDisplay();
        this.client.adView.setDefaultPosition();
        Logger.logInfo("calling fireStateChangeEvent 2");
        this.client.adView.fireStateChange();
        this.client.adView.fireReadyEvent();
        if (this.client.adView.expandOnReady) {
            this.client.adView.expandInline();
        }
    }
}
