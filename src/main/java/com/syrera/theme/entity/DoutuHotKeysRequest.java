/*
 * Fetches hot search keywords over HTTP and flattens a JSON object into a String array. Because
 * getLocalCache always returns null, every getRequestEntity call goes to sendRequest. That sends
 * the request from sRequestExecutor with no parameters of its own besides those merged by
 * mergeDeviceInfo, and a successful body reaches the inherited handleReceiveSuccess. sendMessage
 * posts the array under code 2324 only when it holds at least one key.
 */
package com.syrera.theme.entity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syrera.base.BaseRequest;
import com.syrera.http.HttpCallback;
import com.syrera.http.HttpRequestData;
import com.syrera.http.HttpRequester;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageFactory;
import com.syrera.util.Logger;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class DoutuHotKeysRequest extends BaseRequest<String[]>{

	String TAG = "RequestEntity.HotKeys";
	private String[] hotKeys;


	@Override
	protected String[] deSerialization(String responseStr) {
		  try {
		      ArrayList<String> keys = new ArrayList<String>();
		      // An empty or null body skips parsing and yields a zero-length array.
		      if(!TextUtils.isEmpty(responseStr)){
		          JSONObject jsonObject = new JSONObject(responseStr);
		          // hot keywords come as k0, k1, ... up to the first empty one
		          for(int i=0;i<50;i++){
		              // At most 50 keys are read. optString returns "" for an absent key, so
		              // {"k0":"a","k1":"b"} stops at k2 and gives ["a","b"].
		              String key = jsonObject.optString("k" + i);
		              if(TextUtils.isEmpty(key)){
		                  break;
		              }
		              keys.add(key);
		          }
		      }
		
				hotKeys = new String[keys.size()];
				int i =0;
		      for(String key:keys){
				hotKeys[i] = key;
				i++;
		      }
	      } catch (Exception e) {
	          // Malformed JSON lands here before hotKeys is reassigned, so the previous array, or
	          // null on the first call, is returned.
	          e.printStackTrace();
	      }
		return hotKeys;
	}

	@Override
	protected String[] getLocalCache() {
		return null;
	}

	@Override
	public String[] getRequestEntity(Bundle bundle) {
		String[] localCache = getLocalCache();
		if(localCache != null){
			hotKeys = localCache;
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
		// Posting is skipped for a null or empty array, so listeners never receive an empty
		// keyword set.
		if(hotKeys != null && hotKeys.length>0){
		Message msg = MessageFactory.create(2324, hotKeys, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
		}
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {

			@Override
			public void run() {

				HttpRequestData requestData = new HttpRequestData();

				requestData.params = new ArrayList<NameValuePair>(1);
				mergeDeviceInfo(requestData.params);
				requestData.url = UrlConfig.baseUrl+ "api.php?op=get_hotkw";
				Logger.debug("http", "热词搜索:" + requestData.url+ "||");
				HttpRequester requester = new HttpRequester(requestData, new IndexHttpRequestHandler());
				requester.execute();
			}
		});
	}
	
	
	class IndexHttpRequestHandler implements HttpCallback{

		@Override
		public void onHandleReceiveError() {
			Logger.debug(TAG, "onHandleReceiveError");
			// The failure is shown as a toast from a new thread; nothing is posted, so listeners
			// of 2324 get no reply.
			new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
		}

		@Override
		public void onHandleReceiveSuccess(String result) {
			Logger.info(TAG, "onHandleReceiveSuccess:" + result);
			handleReceiveSuccess(result);
		}
	}

}
