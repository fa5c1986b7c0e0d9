/*
 * Looks for a blank ad page. It copies three square blocks, 4 density-scaled pixels on a side,
 * from the WebView's drawing cache into one array and scans it. If no entry differs from the one
 * before, it reports check code 2 to the ad's bridge.
 */
package com.jalnotra.webad;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

final class DrawingCacheChecker implements Runnable {
    private AdChromeClient chromeClient;
    private WebView view;

    DrawingCacheChecker(final AdChromeClient chromeClient, final WebView view) {
        super();
        this.chromeClient = chromeClient;
        this.view = view;
    }

    @Override
	public final void run() {
        // Hidden views and views without a drawing cache are skipped.
        if (this.view == null || this.view.getVisibility() != View.VISIBLE) {
            return;
        }
        final Bitmap drawingCache = this.view.getDrawingCache();
        if (drawingCache == null) {
            return;
        }
        final int width = drawingCache.getWidth();
        final int height = drawingCache.getHeight();
        // Sample three small blocks across the vertical middle of the page
        final int halfSize = (int)(4.0f * this.chromeClient.adView.density / 2.0f);
        final int[][] points = { { width / 4 - halfSize, height / 2 - halfSize }, { width / 2 - halfSize, height / 2 - halfSize }, { width / 4 * 3 - halfSize, height / 2 - halfSize } };
        // The array is sized for the whole bitmap. Each getPixels call starts at an offset of i
        // times (4 * density) squared, which is 0, 64 and 128 at density 2, and writes its rows a
        // full bitmap width apart.
        final int[] pixels = new int[drawingCache.getWidth() * drawingCache.getHeight()];
        for (int i = 0; i < points.length; ++i) {
        	drawingCache.getPixels(pixels, (int)(i * this.chromeClient.adView.density * 4.0f * this.chromeClient.adView.density * 4.0f), drawingCache.getWidth(), points[i][0], points[i][1], (int)(4.0f * this.chromeClient.adView.density), (int)(4.0f * this.chromeClient.adView.density));
        }
        int changed = 0;
        int previous = 0;
        // The scan stops at the first entry that differs from the entry before it; the value
        // before index 1 is taken as 0.
        for (int j = 1; j < pixels.length && changed == 0; ++j) {
            if (pixels[j] != previous) {
                changed = 1;
            }
            previous = pixels[j];
        }
        // All sampled pixels are empty: report a blank page
        if (changed == 0 && this.chromeClient.adView.bridge != null) {
        	this.chromeClient.adView.bridge.reportCheck(2);
        }
    }
}
