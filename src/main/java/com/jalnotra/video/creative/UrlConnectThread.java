/*
 * Sends a single GET to a URL on its own thread only to reach the server. The response code is
 * logged, the body is never read, and any exception is logged and swallowed before the connection
 * is disconnected.
 */
package com.jalnotra.video.creative;

import com.jalnotra.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlConnectThread extends Thread {
	private String url;

	UrlConnectThread(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		try {
			Logger.logInfo("connection to URL:" + this.url);
			URL urlObject = new URL(this.url);
			// setFollowRedirects is static, so it turns on redirect following for every
			// HttpURLConnection in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true);
			conn = (HttpURLConnection) urlObject.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestMethod("GET");
			int responseCode = conn.getResponseCode();
			Logger.logInfo("response code:" + responseCode + ", for URL:" + this.url);
		} catch (Exception ioEx) {
			Logger.logInfo(this.url + ": " + ioEx.getMessage() + ":" + ioEx.toString());
		} finally {
			try {
				if (conn != null)
					conn.disconnect();
			} catch (Exception ignore) {
			}
		}
	}
}
