/*
 * Runs a keyword search over text items, paged by page and pagesize, and delivers the list through
 * MessageCenter under id 2323. getRequestEntity stores the three Bundle strings in fields.
 * getLocalCache always yields null, so sendRequest always runs. sendRequest queues a Runnable on
 * the inherited sRequestExecutor that calls the get_news search endpoint. The success callback
 * forwards the body to the inherited handleReceiveSuccess. deSerialization turns the JSON array
 * into mList, which sendMessage posts.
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
import com.syrera.theme.model.DuanziItem;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;


public class SearchDuanzi_RequestEntity extends BaseRequest<List<DuanziItem>> {

	/**
	 * This tag is the same as the one in TAB_duanzi_RequestEntity, so log lines from the two
	 * classes share a tag.
	 */
	String TAG = "RequestEntity.duanziTab";
	private List<DuanziItem> mList;
	private Gson mGSon = new Gson();
	String kw;
	String page;
	String pagesize;

	@Override
	protected List<DuanziItem> getLocalCache() {
		return null;
	}

	@Override
	protected void localize() {

	}

	@Override
	protected List<DuanziItem> deSerialization(String json) {
		// Expects a JSON array of DuanziItem. The result is also stored in mList, because
		// sendMessage posts that field rather than taking a parameter.
		mList = mGSon.fromJson(json, new TypeToken<List<DuanziItem>>() {
		}.getType());
		return mList;
	}

	@Override
	protected boolean isExpired() {
		return false;
	}

	@Override
	protected void sendMessage() {
		// Id 2323 marks the search result. The list is the message object, and the int arguments
		// are fixed at 0.
		int msgID = 2323;
		Message msg = MessageFactory.create(msgID, mList, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	public List<DuanziItem> getRequestEntity(Bundle datas) {
		kw = datas.getString("kw");
		page = datas.getString("page");
		pagesize = datas.getString("pagesize");
		// Always null here, so execution always reaches sendRequest in the else branch.
		List<DuanziItem> local = getLocalCache();
		if(local != null){
			mList = local;
			if(isExpired() == false){
				sendMessage();
			}
		}else{
			sendRequest();
		}
		Logger.debug(TAG, "getRequestEntity "+kw+" "+page+" "+pagesize);
		// The return value carries no data. Results come only through the 2323 message.
		return null;
	}

	@Override
	protected void sendRequest() {
		// The fields are read when the Runnable executes, so overlapping calls on one instance can
		// send the later call's keyword or page.
		sRequestExecutor.submit(new Runnable() {  
	        @Override  
	        public void run() {  
	        	HttpRequestData data = new HttpRequestData();
	    		data.url = UrlConfig.baseUrl + "api.php?op=get_news&f=search";
	            BasicNameValuePair kwValuePair = new BasicNameValuePair("kw", kw);
	            BasicNameValuePair pageValuePair = new BasicNameValuePair("page", page);
	            BasicNameValuePair pagesizeValuePair = new BasicNameValuePair("pagesize", pagesize);
	    		data.params = new ArrayList<org.apache.http.NameValuePair>(3);
	    		data.params.add(kwValuePair);
	    		data.params.add(pageValuePair);
	    		data.params.add(pagesizeValuePair);
	    		// Receives the parameter list only after kw, page and pagesize are in it.
	    		mergeDeviceInfo(data.params);
	    		Logger.info("http", "search 段子  list "+data.url+"||kw="+kw+"||page="+page+"||pagesize="+pagesize);
	    		HttpRequester requester = new HttpRequester(data,new HttpCallback() {
					
					@Override
					public void onHandleReceiveSuccess(String result) {
						Logger.debug(TAG, "onHandleReceiveSuccess result="+result);
						handleReceiveSuccess(result); 
					}
					
					@Override
					public void onHandleReceiveError() {
						Logger.info(TAG, "onHandleReceiveError");
						// On error no message is posted, so a listener waiting for 2323 is not
						// notified. Only a toast thread is started.
						new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
					}
				});
	    		requester.execute();
	        }
		});
	}

}
