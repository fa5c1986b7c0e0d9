/*
 * Fetches a category list over HTTP and turns the JSON body into BQBCatItem objects. getLocalCache
 * always returns null, so getRequestEntity always takes the sendRequest path, which builds the
 * request on the shared sRequestExecutor. The HTTP callback passes a successful body to the
 * inherited handleReceiveSuccess. getRequestEntity returns null, and sendMessage posts catList
 * under code 2311.
 */
package com.syrera.theme.entity;

import android.os.Bundle;
import android.os.Message;

import com.syrera.base.BaseRequest;
import com.syrera.http.HttpCallback;
import com.syrera.http.HttpRequestData;
import com.syrera.http.HttpRequester;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageFactory;
import com.syrera.theme.model.BQBCatItem;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BQBCatListRequestEntity extends BaseRequest<List<BQBCatItem>>{

	String TAG = "RequestEntity.BQBCatList";
	private List<BQBCatItem> catList;
	private Gson mGSon = new Gson();

	@Override
	protected List<BQBCatItem> deSerialization(String responseStr) {
		// The TypeToken keeps the full List<BQBCatItem> type despite erasure. Gson returns null
		// for an empty body, and that null is replaced by an empty list, so sendMessage never
		// posts null.
		catList  = mGSon.fromJson(responseStr,
				new TypeToken<List<BQBCatItem>>(){}.getType());
		if(catList == null){
			catList = new ArrayList<BQBCatItem>();
		}

		for(BQBCatItem item:catList){
			Logger.info(TAG, item.toString());
		}

		return catList;
	}

	@Override
	protected List<BQBCatItem> getLocalCache() {
		return null;
	}

	@Override
	public List<BQBCatItem> getRequestEntity(Bundle bundle) {
		List<BQBCatItem> localCache = getLocalCache();
		if(localCache != null){
			catList = localCache;
			if(!isExpired()){
				sendMessage();
			}
		}else{
			sendRequest();
		}
		return null;
	}

	@Override
	protected boolean isExpired() {
		return false;
	}

	@Override
	protected void localize() {
	}

	@Override
	protected void sendMessage() {
		Message msg = MessageFactory.create(2311, catList, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {

			@Override
			public void run() {

				HttpRequestData requestData = new HttpRequestData();

				NameValuePair catidValuePair = new BasicNameValuePair("catid", "1");
				requestData.params = new ArrayList<NameValuePair>(1);
				requestData.params.add(catidValuePair);
				mergeDeviceInfo(requestData.params);
				requestData.url = UrlConfig.baseUrl+ "api.php?op=get_cate";
				Logger.debug("http", "表情包分类列表" + requestData.url+ "||catid=1");
				HttpRequester requester = new HttpRequester(requestData, new IndexHttpRequestHandler());
				requester.execute();
			}
		});
	}
	
	
	class IndexHttpRequestHandler implements HttpCallback{

		@Override
		public void onHandleReceiveError() {
			Logger.debug(TAG, "onHandleReceiveError");
			// The error is only reported to the user, through a ToastRunnable started on a new
			// thread; nothing is retried and no message is posted.
			new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
		}


		@Override
		public void onHandleReceiveSuccess(String result) {
			Logger.info(TAG, "onHandleReceiveSuccess:" + result);
			handleReceiveSuccess(result);
		}
	}

}
