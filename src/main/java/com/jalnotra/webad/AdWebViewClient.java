/*
 * Drives an AdView from WebView navigation callbacks. When a page finishes while the state is 0,
 * it marks the ad loaded and sets the placement type in the page's script. If the ad is also
 * initialized, it sets up display, listeners and positions, then either shows an interstitial or
 * fires state and ready events for an inline ad. Requests for http and https URLs and every link
 * click go to the ad's bridge.
 */
package com.jalnotra.webad;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnotra.util.Logger;

final class AdWebViewClient extends WebViewClient {
	final AdView adView;

	AdWebViewClient(AdView adView)
	{
		super();
		this.adView = adView;
	}

	public final void onPageFinished(WebView webView, String urlString)
	{
		super.onPageFinished(webView, urlString);
		if (adView.state == 0)
		{
			adView.setLoaded(true);
			adView.injectJavaScript("mraid.setPlacementType('" + (adView.isInterstitial ? "interstitial" : "inline") + "');");
			adView.updateViewState();
			if (adView.initialized)
			{
				adView.initDisplay();
				adView.initListeners();
				adView.setCurrentPosition();
				adView.setDefaultPosition();
				if (adView.isInterstitial)
					adView.showInterstitial();
				else
				{
					adView.setState(1);
					adView.fireStateChange();
					adView.fireReadyEvent();
					if (adView.expandOnReady)
						adView.expandInline();
				}
			}
		}
		// Set after replacement content is loaded; the ready sequence is posted to the handler
		// instead of being run here.
		if (adView.pendingReady)
		{
			adView.pendingReady = false;
			adView.handler.post(new ReadyStateRunnable(this));
		}
	}

	public final WebResourceResponse shouldInterceptRequest(WebView webView, String urlString)
	{
		// Non-http(s) URLs, or a missing bridge, fall back to WebView's default loading; otherwise
		// the bridge supplies the response.
		return !urlString.startsWith("https://") && !urlString.startsWith("http://") || adView.bridge == null ? super.shouldInterceptRequest(webView, urlString) : adView.bridge.interceptRequest(urlString);
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String urlString)
	{
		Logger.logInfo("shouldOverrideUrlLoading: " + urlString);
		if (adView.bridge != null)
			adView.bridge.openUrl(urlString);
		// Returning true keeps the WebView from navigating by itself, even when there is no bridge
		// to open the URL.
		return true;
	}
}
