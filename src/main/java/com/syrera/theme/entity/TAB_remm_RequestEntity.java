/*
 * Fetches one page of RcmmItem entries from the content_list endpoint and posts the parsed list
 * through MessageCenter. getRequestEntity copies type, catid, page and pagesize from the Bundle
 * into fields. Because getLocalCache returns null, it then calls sendRequest, which builds and
 * runs the HTTP call on sRequestExecutor from those fields. A successful body goes to the
 * inherited handleReceiveSuccess. deSerialization keeps the parsed list in mList, and sendMessage
 * posts it under a message ID chosen by type.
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
import com.syrera.theme.model.RcmmItem;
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

/**
 * 推荐 tab list 的请求业务类
 *
 */
public class TAB_remm_RequestEntity extends BaseRequest<List<RcmmItem>> {
	String TAG = "RequestEntity.rcmm";
	
    /**
     * Shared by deSerialization, which fills it, and sendMessage, which replaces null with an
     * empty list before posting.
     */
    private List<RcmmItem> mList;
    
    private Gson mGSon = new Gson();
    
    /**
     * Parsed from the Bundle's "type" string. Values 1 and 2 select the message ID in sendMessage.
     */
    private int type;
    
	/**
	 * Sent to the server under the name specialid, not catid.
	 */
	String catId;
	
	String page;
	
	String pagesize;
    
    
	@Override
	protected List<RcmmItem> getLocalCache() {
		return null;
	}

	@Override
	protected void localize() {
		
	}

	@Override
	protected boolean isExpired() {
		return false;
	}

	/**
	 * Gson parse failures are caught and logged, and leave the list null, so bad JSON posts an
	 * empty list.
	 */
	@Override
	protected List<RcmmItem> deSerialization(String result) {
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// RcmmItem objects instead of generic maps.
			mList = mGSon.fromJson(result, new TypeToken<List<RcmmItem>>() {
			}.getType());
		} catch (Exception exception) {
			exception.printStackTrace();
			mList = null;
		}
		return mList;
	}

	@Override
	protected void sendMessage() {
		// If type is neither 1 nor 2, the ID stays -1 and the message is still posted.
		int msgID = -1;
		if(type==2){
			msgID = 2309;
		}else if(type==1){
			msgID = 2310;
		}

		// Listeners always receive a non-null list. A null from a failed parse or an empty body
		// becomes an empty ArrayList.
		if(null==mList){
			mList = new ArrayList<RcmmItem>();
		}
		
		Message msg = MessageFactory.create(msgID,mList,0,0);
		MessageCenter.getInstance().postMessage(msg);
	}

	@Override
	public List<RcmmItem> getRequestEntity(Bundle b) {
		// Integer.valueOf throws NumberFormatException when "type" is absent or not numeric. The
		// caller must therefore store it with putString, since an int entry reads back as null
		// here.
		type = Integer.valueOf(b.getString("type"));
		catId = b.getString("catid");
		page = b.getString("page");
		pagesize = b.getString("pagesize");
		
		// getLocalCache returns null, so the else branch runs and every call goes to the network.
		List<RcmmItem> localCache = getLocalCache();

		if (localCache != null) {
			mList = localCache;
			if (!isExpired()) {
				sendMessage();
			}
		} else {
			// 该list单元无缓存，应该首先获取远程数据。
			sendRequest();
		}
		Logger.info(TAG, "getRequestEntity "+catId+" "+page+" "+pagesize);
		// The return value is always null; callers get the list from the posted message instead.
		return null;
	}

	@Override
	protected void sendRequest() {
		// catId, page and pagesize are read when the task runs on the executor, not when
		// getRequestEntity returns.
		sRequestExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpRequestData d = new HttpRequestData();
				d.url = UrlConfig.baseUrl+"api.php?op=get_special&f=content_list";
		        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(3); 
		        BasicNameValuePair specialidValuePair = new BasicNameValuePair("specialid", catId);
		        BasicNameValuePair pageValuePair = new BasicNameValuePair("page", page);
		        BasicNameValuePair pagesizeValuePair = new BasicNameValuePair("pagesize", pagesize);
		        // d.params refers to the same list object, so the pairs added below still reach
		        // the request.
		        d.params = params;
	            params.add(specialidValuePair);
	            params.add(pageValuePair);
	            params.add(pagesizeValuePair);
				mergeDeviceInfo(d.params);
				Logger.debug("http", "推荐 tab list "+d.url+"||specialid="+catId+"||page="+page+"||pagesize="+pagesize);
				HttpRequester requester = new HttpRequester(d,
						new HttpCallback() {
							@Override
							public void onHandleReceiveError() {
								Logger.debug(TAG,"onHandleReceiveError");
								// An error only shows a toast through a new thread. No message is
								// posted, so listeners waiting for the list hear nothing.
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
