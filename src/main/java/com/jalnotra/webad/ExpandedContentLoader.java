/*
 * Fetches content for a URL through the AdView. A non-empty result is handed to an
 * ExpandedContentUpdater on the UI thread of the Activity that is the AdView's context; a null or
 * empty result is only logged.
 */
package com.jalnotra.webad;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnotra.util.Logger;

final class ExpandedContentLoader implements Runnable {
    final AdView adView;
    private String url;

    ExpandedContentLoader(final AdView adView, final String url) {
        super();
        this.adView = adView;
        this.url = url;
    }

    @Override
	public final void run() {
        final String fetchContent = this.adView.fetchContent(this.url);
        if (!TextUtils.isEmpty(fetchContent)) {
            ((Activity)this.adView.context).runOnUiThread(new ExpandedContentUpdater(this, fetchContent));
            return;
        }
        Logger.logInfo("Could not load part 2 expanded content for URL: " + this.url);
    }
}
