/*
 * Sends one blocking form POST and reports the result to a callback. execute builds a fresh client
 * with 10-second connect and read timeouts and encodes params as UTF-8 form data. On status 200 it
 * passes the UTF-8 body to onHandleReceiveSuccess; any other status, protocol error or I/O error
 * calls onHandleReceiveError instead. The client is shut down after every call.
 */
package com.syrera.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	private HttpRequestData requestData;
	private HttpCallback callback;
	public String tag = "LemonHttpRequester";

	public HttpRequester(HttpRequestData requestData, HttpCallback callback) {
		this.requestData = requestData;
		this.callback = callback;
	}

	public void execute() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = new BasicHttpParams();
		HttpPost httpPost = new HttpPost(this.requestData.url);
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		httpPost.setParams(httpParams);
		try {
			if (this.requestData.params != null){
				httpPost.setEntity(new UrlEncodedFormEntity(this.requestData.params,
						"UTF-8"));
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only exactly 200 counts as success; for example, 201 or 204 goes to the error path.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String serverData = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8");
				this.callback.onHandleReceiveSuccess(serverData);
			} else {
				this.callback.onHandleReceiveError();
			}
		} catch (ClientProtocolException e) {
			this.callback.onHandleReceiveError();
			e.printStackTrace();
		} catch (IOException e) {
			this.callback.onHandleReceiveError();
			e.printStackTrace();
		} finally {
			// Runs on every path, so each call releases its connections; a client is never reused.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
