/*
 * Replaces the ad's page with fetched HTML. An ad whose state is 3 is reset and its WebView is put
 * back into the AdView. The old view's clients are cleared, and a new WebView is built, attached,
 * loaded and made current. Setting pendingReady makes AdWebViewClient post the ready sequence when
 * the new page finishes.
 */
package com.jalnotra.webad;

final class ExpandedContentUpdater implements Runnable {
    private ExpandedContentLoader loader;
    private String content;

    ExpandedContentUpdater(final ExpandedContentLoader loader, final String content) {
        super();
        this.loader = loader;
        this.content = content;
    }

    @Override
	public final void run() {
        if (this.loader.adView.state == 3) {
            this.loader.adView.resetExpanded();
            this.loader.adView.addView(this.loader.adView.webView);
        }
        this.loader.adView.webView.setWebChromeClient(null);
        this.loader.adView.webView.setWebViewClient(null);
        this.loader.adView.pendingWebView = this.loader.adView.createWebView();
        this.loader.adView.attachWebView(this.loader.adView.pendingWebView);
        this.loader.adView.pendingWebView.loadDataWithBaseURL(null, this.content, "text/html", "UTF-8", null);
        this.loader.adView.currentWebView = this.loader.adView.pendingWebView;
        this.loader.adView.pendingReady = true;
        this.loader.adView.onWebViewReady(this.loader.adView.currentWebView);
    }
}
