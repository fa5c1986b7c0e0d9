/*
 * Asks the get_app endpoint about the given version string and posts the parsed AppItem through
 * MessageCenter. getRequestEntity reads type and version from the Bundle into fields. Since
 * getLocalCache returns null, it always calls sendRequest, which runs the HTTP call on
 * sRequestExecutor. deSerialization stores the result in item, which sendMessage posts under an ID
 * chosen by type.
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
import com.syrera.theme.model.AppItem;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateAppRequestEntity extends BaseRequest<AppItem>{
	String TAG = UpdateAppRequestEntity.class.getName();
	private AppItem item;
	private Gson mGSon = new Gson();
	/**
	 * Defaults to 2, matching the default used in getRequestEntity.
	 */
	private int type = 2;
	/**
	 * Overwritten by getString, which yields null when "version" is absent; that null is then what
	 * the request sends.
	 */
	String versionNum = "";

	@Override
	protected AppItem getLocalCache() {
		return null;
	}

	@Override
	protected void localize() {
		
	}

	@Override
	protected boolean isExpired() {
		return false;
	}

	@Override
	protected AppItem deSerialization(String result) {
		// Parse errors are not caught here and propagate to the caller of deSerialization.
		item = mGSon.fromJson(result, new TypeToken<AppItem>() {}.getType());
		
		return item;
	}

	@Override
	protected void sendMessage() {
		// Any type other than 1 or 2 posts no message at all, unlike the list request, which posts
		// with ID -1.
		if(type==2){
			Message msg = MessageFactory.create(2065,item,0,0);
			MessageCenter.getInstance().postMessage(msg);
		}else if(type==1){
			Message msg = MessageFactory.create(2067,item,0,0);
			MessageCenter.getInstance().postMessage(msg);
		}
		
	}

	@Override
	public AppItem getRequestEntity(Bundle b) {
		// Unlike the list request, type is read with getInt, so it must be stored as an int. A
		// missing or differently typed entry gives 2.
		type = b.getInt("type",2);
		versionNum = b.getString("version"); 
		// 第一步，从本地读取数据
		AppItem localCache = getLocalCache();

		// getLocalCache returns null, so this falls through to sendRequest. The cached branch
		// would post without a network call only while isExpired is false.
		if (localCache != null) {
			item = localCache;
			if (!isExpired()) {
				sendMessage();
			}
		} else {
			// 该list单元无缓存，应该首先获取远程数据。
			sendRequest();
		}
		// The result reaches callers only through the posted message.
		return null;
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpRequestData d = new HttpRequestData();
				d.url = UrlConfig.baseUrl+"api.php?op=get_app";
		        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(1); 
		        BasicNameValuePair version= new BasicNameValuePair("version", versionNum);
		        // The list is attached before the pair is added; because it is the same object,
		        // the request still carries version.
		        d.params = params;
		        params.add(version);
				mergeDeviceInfo(d.params);
				Logger.debug("http", "获取服务器最新版本： "+d.url+ "||version="+versionNum);
				HttpRequester requester = new HttpRequester(d,
						new HttpCallback() {
							@Override
							public void onHandleReceiveError() {
								Logger.debug(TAG,"onHandleReceiveError");
								// On error a toast is shown and no message is posted.
								new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
							}
							@Override
							public void onHandleReceiveSuccess(String result) {
								Logger.info(TAG,"onHandleReceiveSuccess result=" + result);
								handleReceiveSuccess(result);
							}
						}
				);
				requester.execute();
			}
		});
	}

}
