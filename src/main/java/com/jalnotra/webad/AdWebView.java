/*
 * WebView that passes its layout changes to the owning AdView. For interstitial ads only, it also
 * re-reads the AdView's display metrics on configuration changes and passes visibility changes on
 * to the AdView.
 */
package com.jalnotra.webad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.jalnotra.util.Logger;

final class AdWebView extends WebView {
	private AdView adView;

	AdWebView(AdView view, Context context)
	{
		super(context);
		adView = view;
	}

	public final void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		Logger.logInfo("onConfigurationChanged " + (configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
		// For interstitials the AdView's context is cast to an Activity, so a rotation refreshes
		// adView.metrics from that Activity's display.
		if (adView.isInterstitial)
			((Activity) adView.context).getWindowManager().getDefaultDisplay().getMetrics(adView.metrics);
	}

	protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		adView.onLayoutChanged(this, changed, left, top, right, bottom);
	}

	protected final void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		Logger.logInfo("onVisibilityChanged " + AdView.visibilityName(visibility));
		if (adView.isInterstitial)
			adView.onVisibilityChange(visibility);
	}

	protected final void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// The window's visibility is logged, but the view's own visibility is what gets forwarded,
		// because a visible window can still hold a hidden view.
		int actualVisibility = getVisibility();
		Logger.logInfo("onWindowVisibilityChanged " + AdView.visibilityName(visibility) + " (actual " + AdView.visibilityName(actualVisibility) + ")");
		if (adView.isInterstitial)
			adView.onVisibilityChange(actualVisibility);
	}
}
