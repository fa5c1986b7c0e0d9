/*
 * Handles the JavaScript side of an AdView's WebView: it logs console output, cancels every alert,
 * confirm and prompt without showing a dialog, and the first time page progress reaches 100 it
 * schedules a DrawingCacheChecker to inspect the rendered page three seconds later.
 */
package com.jalnotra.webad;

import android.os.Handler;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnotra.util.Logger;

final class AdChromeClient extends WebChromeClient {
	final AdView adView;
	private boolean loaded;

	AdChromeClient(AdView adView)
	{
		super();
		this.adView = adView;
	}

	public final boolean onConsoleMessage(ConsoleMessage message)
	{
		boolean returnedValue = false;
		// A message with text is reported as handled, and messages containing "Uncaught
		// ReferenceError" are handled without being logged.
		if (message != null && message.message() != null)
		{
			returnedValue = true;
			if (!message.message().contains("Uncaught ReferenceError"))
				Logger.logInfo("-JS callback " + message.message() + (message.sourceId() == null ? "" : " at " + message.sourceId()) + ":" + message.lineNumber());
		}
		return returnedValue;
	}

	public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult)
	{
		Logger.logInfo("JS alert " + message);
		// Cancelling answers the page's script as if the user dismissed the dialog, and returning
		// true keeps WebView from showing one.
		jsResult.cancel();
		return true;
	}

	public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult)
	{
		Logger.logInfo("JS confirm " + message);
		jsResult.cancel();
		return true;
	}

	public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result)
	{
		Logger.logInfo("JS prompt" + message);
		result.cancel();
		return true;
	}

	public final void onProgressChanged(WebView webView, int progress)
	{
		super.onProgressChanged(webView, progress);
		if (progress == 100 && !loaded)
		{
			this.loaded = true;
			new Handler().postDelayed(new DrawingCacheChecker(this, webView), 3000L);
		}
	}
}
