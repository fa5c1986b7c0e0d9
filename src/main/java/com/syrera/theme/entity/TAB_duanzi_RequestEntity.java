/*
 * Loads one page of text items for a category and posts the list on MessageCenter under an id
 * chosen by the list type. getRequestEntity parses type and stores catid, page and pagesize.
 * Because getLocalCache always returns null, it always calls sendRequest. That queues the get_news
 * list request on the inherited sRequestExecutor and passes a successful body to the inherited
 * handleReceiveSuccess. deSerialization keeps the parsed list in mList for sendMessage.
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


public class TAB_duanzi_RequestEntity extends BaseRequest<List<DuanziItem>> {

	String TAG = "RequestEntity.duanziTab";
	private List<DuanziItem> mList;
	private Gson mGSon = new Gson();
	/**
	 * Set in getRequestEntity and consulted only when sendMessage chooses the id.
	 */
	private int type;
	String catId;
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
		// Example: type 2 gives 2305 and type 1 gives 2306. Any other value, such as 3, leaves -1.
		int msgID = -1;
		if (this.type == 2) {
			msgID = 2305;
		} else if (this.type == 1) {
			msgID = 2306;
		}

		// Unlike the picture list, catId is not carried in the message. Both int arguments are 0.
		Message msg = MessageFactory.create(msgID, mList, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	public List<DuanziItem> getRequestEntity(Bundle datas) {
		// Integer.valueOf throws NumberFormatException when type is absent or not a decimal
		// integer, so the Bundle must supply it.
		this.type = Integer.valueOf(datas.getString("type"));
		this.catId = datas.getString("catid");
		this.page = datas.getString("page");
		this.pagesize = datas.getString("pagesize");
		// Never non-null, so the request is always sent over the network.
		List<DuanziItem> local = getLocalCache();
		if(local != null){
			mList = local;
			if(isExpired() == false){
				sendMessage();
			}
		}else{
			sendRequest();
		}
		Logger.debug(TAG, "getRequestEntity "+this.catId+" "+this.page+" "+this.pagesize);
		return null;
	}

	@Override
	protected void sendRequest() {
		// The Runnable reads the fields when it executes, so the values sent are those of the most
		// recent getRequestEntity call.
		sRequestExecutor.submit(new Runnable() {  
	        @Override  
	        public void run() {  
	        	HttpRequestData data = new HttpRequestData();
	    		data.url = UrlConfig.baseUrl + "api.php?op=get_news&f=list";
	            BasicNameValuePair catidValuePair = new BasicNameValuePair("catid", catId);
	            BasicNameValuePair pageValuePair = new BasicNameValuePair("page", page);
	            BasicNameValuePair pagesizeValuePair = new BasicNameValuePair("pagesize", pagesize);
	    		data.params = new ArrayList<org.apache.http.NameValuePair>(3);
	    		data.params.add(catidValuePair);
	    		data.params.add(pageValuePair);
	    		data.params.add(pagesizeValuePair);
	    		mergeDeviceInfo(data.params);
	    		Logger.info("http", "段子 tab list "+data.url+"||catid="+catId+"||page="+page+"||pagesize="+pagesize);
	    		HttpRequester requester = new HttpRequester(data,new HttpCallback() {
					
					@Override
					public void onHandleReceiveSuccess(String result) {
						Logger.debug(TAG, "onHandleReceiveSuccess result="+result);
						handleReceiveSuccess(result); 
					}
					
					@Override
					public void onHandleReceiveError() {
						Logger.info(TAG, "onHandleReceiveError");
						// A failed request posts nothing to MessageCenter. Only a toast runnable
						// is started on a new thread.
						new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
					}
				});
	    		requester.execute();
	        }
		});
	}

}
