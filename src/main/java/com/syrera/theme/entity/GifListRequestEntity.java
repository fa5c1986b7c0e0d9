/*
 * Fetches the GIF list for one category and item over HTTP. getRequestEntity stores catid and id
 * from the Bundle in fields. Since getLocalCache always returns null, it then calls sendRequest,
 * whose executor task reads those fields later to build the get_picture request. A successful body
 * goes to the inherited handleReceiveSuccess, and the parsed items are held in mPicList and posted
 * by sendMessage under code 2321.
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
import com.syrera.theme.model.GifItem;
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
import org.json.JSONException;
import org.json.JSONObject;

public class GifListRequestEntity extends BaseRequest<List<GifItem>>{

	private List<GifItem> mPicList= new ArrayList<GifItem>();
	String catId;
	String id;
	
	String TAG = GifListRequestEntity.class.getName();
	private Gson mGSon = new Gson();

	@Override
	protected List<GifItem> deSerialization(String responseStr) {
		// Clearing first means a parse failure or an empty result leaves an empty list rather than
		// the previous one.
		mPicList.clear();
		try {
			JSONObject json = new JSONObject(responseStr);
			// optString turns a JSON array value into its text, which Gson then parses. A missing
			// key gives "", for which Gson returns null, so mPicList stays empty. For
			// {"pictureurls":[{...},{...}]} the list holds two items.
			String picturesJson = json.optString("pictureurls");
			List<GifItem> list = mGSon.fromJson(picturesJson, new TypeToken<List<GifItem>>() {
			}.getType());
			if(list!=null&&list.size()>0){
				// The parsed list replaces the field instead of being copied into it.
				mPicList = list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mPicList;
	}

	@Override
	protected List<GifItem> getLocalCache() {
		return null;
	}

	@Override
	public List<GifItem> getRequestEntity(Bundle bundle) {
		// bundle must be non-null. Absent keys leave catId or id null, and both values are read
		// later on the executor thread.
		catId = bundle.getString("catid");
		id = bundle.getString("id");
		List<GifItem> localCache = getLocalCache();
		if(localCache != null){
			mPicList = localCache;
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
		Message msg = MessageFactory.create(2321, mPicList, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {

			@Override
			public void run() {

				HttpRequestData requestData = new HttpRequestData();
				requestData.url = UrlConfig.baseUrl+ "api.php?op=get_picture&f=show";
				NameValuePair catidValuePair = new BasicNameValuePair("catid", catId);
				NameValuePair idValuePair = new BasicNameValuePair("id", id);
				requestData.params = new ArrayList<NameValuePair>();
				requestData.params.add(catidValuePair);
				requestData.params.add(idValuePair);
				mergeDeviceInfo(requestData.params);
				Logger.debug("http", "gif图片列表：" + requestData.url + "||catid="+catId+"||id="+id);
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
			Logger.info(TAG, "onHandleReceiveSuccess:" + result);
			handleReceiveSuccess(result);
		}
	}

}
