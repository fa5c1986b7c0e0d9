package com.syrera.activity;

import android.webkit.WebViewClient;

/**
 * With a WebViewClient set, links open in the same WebView instead of a browser.
 */
class H5WebViewClient extends WebViewClient {

    /**
     * Kept for the client's lifetime; this class overrides no WebViewClient callbacks.
     */
    final WebH5Activity activity;

    H5WebViewClient(WebH5Activity activity) {
        this.activity = activity;
    }
}
