// Stand-in for the bundled ad SDK's web ad view: a FrameLayout holding the state that its web view,
// clients and runnables read; it serves no ad and fetches nothing.
package com.jalnotra.webad;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	/** The host's JavaScript bridge; none is set here. */
	interface Bridge {
		WebResourceResponse interceptRequest(String url);

		void openUrl(String url);

		void reportCheck(int code);
	}

	Context context;
	Handler handler = new Handler();
	DisplayMetrics metrics = new DisplayMetrics();
	float density;
	int state;
	boolean isInterstitial;
	boolean initialized;
	boolean expandOnReady;
	boolean pendingReady;
	Bridge bridge;
	AdUtils utils;
	WebView webView;
	WebView pendingWebView;
	WebView currentWebView;

	public AdView(Context context)
	{
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
	}

	static String visibilityName(int visibility)
	{
		return visibility == VISIBLE ? "visible" : visibility == INVISIBLE ? "invisible" : "gone";
	}

	WebView createWebView()
	{
		return new AdWebView(this, context);
	}

	void attachWebView(WebView view)
	{
		view.setWebViewClient(new AdWebViewClient(this));
		view.setWebChromeClient(new AdChromeClient(this));
		addView(view);
	}

	void onWebViewReady(WebView view)
	{
		webView = view;
	}

	void injectJavaScript(String script)
	{
		currentWebView.evaluateJavascript(script, new NoopValueCallback(this));
	}

	String fetchContent(String url)
	{
		return null;
	}

	void setState(int state)
	{
		this.state = state;
	}

	void setLoaded(boolean loaded)
	{
	}

	void checkReady()
	{
	}

	void onLayoutChanged(WebView view, boolean changed, int left, int top, int right, int bottom)
	{
	}

	void onVisibilityChange(int visibility)
	{
	}

	void updateViewState()
	{
	}

	void initDisplay()
	{
	}

	void initListeners()
	{
	}

	void setCurrentPosition()
	{
	}

	void setDefaultPosition()
	{
	}

	void showInterstitial()
	{
	}

	void fireStateChange()
	{
	}

	void fireReadyEvent()
	{
	}

	void expandInline()
	{
	}

	void resetExpanded()
	{
	}
}
