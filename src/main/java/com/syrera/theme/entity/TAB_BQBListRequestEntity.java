/*
 * Fetches one page of picture items for a category and posts them on MessageCenter, tagged with an
 * id chosen by the list type. getRequestEntity parses type as an int and stores catid, page and
 * pagesize. Since getLocalCache always returns null, it always calls sendRequest, which queues the
 * get_picture list call on the inherited sRequestExecutor. Success hands the body to the inherited
 * handleReceiveSuccess. deSerialization fills mList. sendMessage maps type to an id and posts the
 * list with catId as the first int argument.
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


public class TAB_BQBListRequestEntity extends BaseRequest<List<BQBItem>> {

	String TAG = "RequestEntity.BQBList";
	private List<BQBItem> mList;
	private Gson mGSon = new Gson();
	/**
	 * Set from the Bundle and read only by sendMessage, where it picks the message id.
	 */
	private int type;
	String catId;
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
		// the message id depends on the requested list type
		int msgID = 2320;
		// Example: type 2 gives 2307 and type 1 gives 2308. Type 2320 passes every test and keeps
		// the default 2320. Any other type, such as 0, gives -1.
		if (this.type == 2) {
			msgID = 2307;
		} else if (this.type == 1) {
			msgID = 2308;
		} else if (this.type != 2320) {
			msgID = -1;
		}

		// catId must be a numeric string here. A null or non-numeric catid makes Integer.valueOf
		// throw NumberFormatException before anything is posted.
		Message msg = MessageFactory.create(msgID, mList, Integer.valueOf(catId), 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	public List<BQBItem> getRequestEntity(Bundle datas) {
		// The type entry must be a decimal integer string. A missing or non-numeric value throws
		// NumberFormatException here, before any field after it is set.
		this.type = Integer.valueOf(datas.getString("type"));
		this.catId = datas.getString("catid");
		this.page = datas.getString("page");
		this.pagesize = datas.getString("pagesize");
		// getLocalCache always returns null, so this always goes to sendRequest.
		List<BQBItem> local = getLocalCache();
		if (local != null) {
			mList = local;
			if (isExpired() == false) {
				sendMessage();
			}
		} else {
			sendRequest();
		}
		Logger.debug(TAG, "getRequestEntity " + this.catId + " " + this.page + " " + this.pagesize);
		return null;
	}

	@Override
	protected void sendRequest() {
		// catId, page and pagesize are read when the Runnable runs, so a later getRequestEntity
		// call before that replaces them.
		sRequestExecutor.submit(new Runnable() {  
	        @Override  
	        public void run() {  
	        	HttpRequestData data = new HttpRequestData();
	    		data.url = UrlConfig.baseUrl + "api.php?op=get_picture&f=list";
	            BasicNameValuePair catidValuePair = new BasicNameValuePair("catid", catId);
	            BasicNameValuePair pageValuePair = new BasicNameValuePair("page", page);
	            BasicNameValuePair pagesizeValuePair = new BasicNameValuePair("pagesize", pagesize);
	    		data.params = new ArrayList<org.apache.http.NameValuePair>(3);
	    		data.params.add(catidValuePair);
	    		data.params.add(pageValuePair);
	    		data.params.add(pagesizeValuePair);
	    		mergeDeviceInfo(data.params);
	    		Logger.info("http", "表情包 list "+data.url+"||catid="+catId+"||page="+page+"||pagesize="+pagesize);
	    		HttpRequester requester = new HttpRequester(data,new HttpCallback() {
					
					@Override
					public void onHandleReceiveSuccess(String result) {
						Logger.debug(TAG, "onHandleReceiveSuccess result="+result);
						handleReceiveSuccess(result); 
					}
					
					@Override
					public void onHandleReceiveError() {
						Logger.info(TAG, "onHandleReceiveError");
						// A failed request posts no message for any id. Only a toast runnable is
						// started on its own thread.
						new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
					}
				});
	    		requester.execute();
	        }
		});
	}

}
