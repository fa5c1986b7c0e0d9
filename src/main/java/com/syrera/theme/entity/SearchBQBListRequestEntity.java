/*
 * Searches picture items by keyword, one page at a time, and publishes the results on
 * MessageCenter. getRequestEntity copies kw, page and pagesize from the Bundle into fields.
 * Because getLocalCache always returns null, every call goes on to sendRequest. That hands a
 * Runnable to the inherited sRequestExecutor, which builds the query and runs an HttpRequester. On
 * success, the raw body goes to the inherited handleReceiveSuccess. deSerialization fills mList,
 * and sendMessage posts it under id 2322.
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
import com.syrera.theme.model.BQBItem;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;


public class SearchBQBListRequestEntity extends BaseRequest<List<BQBItem>> {

	String TAG = "RequestEntity.searchBQBList";
	private List<BQBItem> mList;
	private Gson mGSon = new Gson();
	String kw;
	String page;
	String pagesize;

	@Override
	protected List<BQBItem> getLocalCache() {
		return null;
	}

	@Override
	protected void localize() {

	}

	@Override
	protected List<BQBItem> deSerialization(String json) {
		// The body must be a JSON array of BQBItem. The parsed list is kept in mList so that
		// sendMessage can post it.
		mList = mGSon.fromJson(json, new TypeToken<List<BQBItem>>() {
		}.getType());
		return mList;
	}

	@Override
	protected boolean isExpired() {
		return false;
	}

	@Override
	protected void sendMessage() {
		// Listeners tell this keyword-search result apart by id 2322. The list is the message
		// object, and both int arguments are 0.
		int msgID = 2322;
		Message msg = MessageFactory.create(msgID, mList, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	public List<BQBItem> getRequestEntity(Bundle datas) {
		kw = datas.getString("kw");
		page = datas.getString("page");
		pagesize = datas.getString("pagesize");
		// getLocalCache never returns a list here, so the cached branch is dead and each call
		// issues a network request.
		List<BQBItem> local = getLocalCache();
		if (local != null) {
			mList = local;
			if (isExpired() == false) {
				sendMessage();
			}
		} else {
			sendRequest();
		}
		Logger.debug(TAG, "getRequestEntity " + kw + " " + page + " " + pagesize);
		// Always null. Callers get the list only from the 2322 message.
		return null;
	}

	@Override
	protected void sendRequest() {
		// The Runnable reads kw, page and pagesize when it runs, not when it is submitted. A
		// second getRequestEntity call made before then changes what is sent.
		sRequestExecutor.submit(new Runnable() {  
	        @Override  
	        public void run() {  
	        	HttpRequestData data = new HttpRequestData();
	    		data.url = UrlConfig.baseUrl + "api.php?op=get_picture&f=search";
	            BasicNameValuePair kwValuePair = new BasicNameValuePair("kw", kw);
	            BasicNameValuePair pageValuePair = new BasicNameValuePair("page", page);
	            BasicNameValuePair pagesizeValuePair = new BasicNameValuePair("pagesize", pagesize);
	    		data.params = new ArrayList<org.apache.http.NameValuePair>(3);
	    		data.params.add(kwValuePair);
	    		data.params.add(pageValuePair);
	    		data.params.add(pagesizeValuePair);
	    		// Runs after the three search parameters are added, so anything it appends comes
	    		// after them in the list.
	    		mergeDeviceInfo(data.params);
	    		Logger.info("http", "search 表情包 list "+data.url+"||kw="+kw+"||page="+page+"||pagesize="+pagesize);
	    		HttpRequester requester = new HttpRequester(data,new HttpCallback() {
					
					@Override
					public void onHandleReceiveSuccess(String result) {
						Logger.debug(TAG, "onHandleReceiveSuccess result="+result);
						handleReceiveSuccess(result); 
					}
					
					@Override
					public void onHandleReceiveError() {
						Logger.info(TAG, "onHandleReceiveError");
						// A failed request posts nothing to MessageCenter, so listeners of 2322
						// get no message. Only a toast runnable is started on a new thread.
						new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
					}
				});
	    		requester.execute();
	        }
		});
	}

}
