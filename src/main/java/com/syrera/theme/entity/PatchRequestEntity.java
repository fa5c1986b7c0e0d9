/*
 * Asks the server whether the app at a given version needs a forced update or hot patches, and
 * turns the answer into messages. getRequestEntity takes the version from the Bundle and, because
 * getLocalCache always returns null, calls sendRequest, which runs the get_app patch request on
 * sRequestExecutor. The success body goes to the inherited handleReceiveSuccess. deSerialization
 * posts its own messages and returns null, and sendMessage is empty, so results leave this class
 * through messages 2068 and 2069 or the update check.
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
import com.syrera.theme.model.PatchItem;
import com.syrera.util.ApkUpdater;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.ChangeApplication;
import com.elneren.syrera.ToastRunnable;
import com.elneren.syrera.RequestManager;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchRequestEntity extends BaseRequest<List<PatchItem>>{

	String TAG = PatchRequestEntity.class.getName();
	private List<PatchItem> patches;
	private Gson mGSon = new Gson();
	private int result=0;
	String versionNum="";

	@Override
	protected List<PatchItem> deSerialization(String responseStr) {

		try {
			JSONObject json = new JSONObject(responseStr);
			String updateForce = json.optString("updateForce");
			// updateForce "1" means a forced update, where data is a download URL and md5 its
			// digest. Any value other than "1" or "0", including a missing key (""), does nothing.
			if(updateForce.equals("1")){
				Logger.debug("patch", "走强制默认更新");
				String url = json.optString("data");
				// The digest is stored in the shared static before message 2068 is posted, so it
				// is already set when the message is queued.
				ApkUpdater.serverMd5 = json.optString("md5");
				Message msg = MessageFactory.create(2068, url, 0, 0);
				MessageCenter.getInstance().postMessage(msg);
			}else if(updateForce.equals("0")){
				Logger.debug("patch", "走热修复");
				String patchesJson = json.optString("data");
				// For updateForce "0", data holds a JSON array of PatchItem. A non-empty list is
				// posted under 2069, while an empty or missing one falls back to a normal update
				// check with argument 1.
				List<PatchItem> list = mGSon.fromJson(patchesJson, new TypeToken<List<PatchItem>>() {
				}.getType());
				if(list!=null&&list.size()>0){
					Logger.debug("patch", "去打补丁");
					patches = list;
					Message msg = MessageFactory.create(2069, patches, 0, 0);
					MessageCenter.getInstance().postMessage(msg);
				}else{
					Logger.debug("patch", "无补丁，发正常更新提醒");
					RequestManager.getInstance().checkAppUpdate(1);
				}
			}
		} catch (JSONException e) {
			// A malformed body is only logged; no message is posted.
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected List<PatchItem> getLocalCache() {
		return null;
	}

	@Override
	public List<PatchItem> getRequestEntity(Bundle bundle) {
		// bundle must be non-null, and versionNum is read later on the executor thread.
		versionNum = bundle.getString("version");
		List<PatchItem> localCache = getLocalCache();
		if(localCache != null){
			patches = localCache;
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
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {

			@Override
			public void run() {

				HttpRequestData requestData = new HttpRequestData();
				requestData.url = UrlConfig.baseUrl + "api.php?op=get_app&f=patch";
				NameValuePair param = new BasicNameValuePair("version", versionNum);
				requestData.params = new ArrayList<NameValuePair>(1);
				requestData.params.add(param);
				mergeDeviceInfo(requestData.params);
				Logger.debug("http", "补丁请求："+requestData.url+"||version="+versionNum);
				HttpRequester requester = new HttpRequester(requestData, new IndexHttpRequestHandler());
				requester.execute();
			}
		});
	}
	
	
	class IndexHttpRequestHandler implements HttpCallback{


		@Override
		public void onHandleReceiveError() {
			Logger.debug(TAG, "onHandleReceiveError");
			new Thread(new ToastRunnable(ChangeApplication.instance, "请求出错了，我们会尽快修复...")).start();
		}

		@Override
		public void onHandleReceiveSuccess(String result) {
			Logger.info(TAG, "onHandleReceiveSuccess result=" + result);
			handleReceiveSuccess(result);
		}
	}

}
