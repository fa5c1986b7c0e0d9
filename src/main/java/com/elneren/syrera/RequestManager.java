/*
 * Single entry point for the server requests. Every method takes ChangeApplication.instance as its
 * context and checks the network with CommonUtils.checkNetworkAndToast. When that check passes, it
 * fills a Bundle with request parameters, most of them numbers turned into strings, and calls
 * getRequestEntity on a new request entity. When the check fails, nothing is sent. Only
 * loadRecommended tells the caller whether the request went out.
 */
package com.elneren.syrera;

import android.content.Context;
import android.os.Bundle;

import com.syrera.base.BaseRequest;
import com.syrera.theme.entity.BQBCatListRequestEntity;
import com.syrera.theme.entity.DoutuHotKeysRequest;
import com.syrera.theme.entity.GifListRequestEntity;
import com.syrera.theme.entity.PatchRequestEntity;
import com.syrera.theme.entity.SearchBQBListRequestEntity;
import com.syrera.theme.entity.SearchDuanzi_RequestEntity;
import com.syrera.theme.entity.TAB_BQBListRequestEntity;
import com.syrera.theme.entity.TAB_duanzi_RequestEntity;
import com.syrera.theme.entity.TAB_remm_RequestEntity;
import com.syrera.theme.entity.UpdateAppRequestEntity;
import com.syrera.theme.entity.UrlValidRequestEntity;
import com.syrera.theme.model.AppItem;
import com.syrera.theme.model.BQBItem;
import com.syrera.theme.model.DuanziItem;
import com.syrera.theme.model.GifItem;
import com.syrera.theme.model.PatchItem;
import com.syrera.theme.model.RcmmItem;
import com.syrera.util.CommonUtils;

import java.util.List;

public class RequestManager {
	private RequestManager() {
		
	}

	private static RequestManager instance = null;

	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}	
	
	public void checkAppUpdate(int type) {
		// This is null until ChangeApplication.onCreate has run, so these methods need the
		// application to be started.
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<AppItem> req = new UpdateAppRequestEntity();
			Bundle b = new Bundle();
			// The only parameter stored as an int. All other methods send strings.
			b.putInt("type", type);
			b.putString("version",
					"" + CommonUtils.getVersionCode(context));
			req.getRequestEntity(b);
		}
	}
	
	public void loadDuanziTab(int type, int cid, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<DuanziItem>> req = new TAB_duanzi_RequestEntity();
			Bundle b = new Bundle();
			b.putString("type", "" + type);
			b.putString("catid", "" + cid);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			req.getRequestEntity(b);
		}
	}

	public void loadPatches(Context context) {
		// The network check uses the application context, but the version code comes from the
		// context passed in.
		if (CommonUtils.checkNetworkAndToast(ChangeApplication.instance)) {
			BaseRequest<List<PatchItem>> req = new PatchRequestEntity();
			Bundle b = new Bundle();
			b.putString("version",
					"" + CommonUtils.getVersionCode(context));
			req.getRequestEntity(b);
		}
	}

	public void loadBqbByCategory(String cid) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			// The type is fixed and the request always asks for page "1" with up to "100" items.
			// Only the category changes from call to call.
			String tab = "2320";
			BaseRequest<List<BQBItem>> req = new TAB_BQBListRequestEntity();
			Bundle b = new Bundle();
			b.putString("type", tab);
			b.putString("catid", "" + cid);
			b.putString("page", "1");
			b.putString("pagesize", "100");
			req.getRequestEntity(b);
		}
	}

	/**
	 * Returns the result of the network check, so the caller knows whether a request was sent.
	 * false means nothing went out.
	 */
	public boolean loadRecommended(int type, int cid, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		boolean onLine = CommonUtils.checkNetworkAndToast(context);
		if (onLine) {
			BaseRequest<List<RcmmItem>> req = new TAB_remm_RequestEntity();
			Bundle b = new Bundle();
			b.putString("catid", "" + cid);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			b.putString("type", "" + type);
			req.getRequestEntity(b);
		}
		return onLine;
	}
	
	public void loadBqbTab(int type, int cid, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<BQBItem>> req = new TAB_BQBListRequestEntity();
			Bundle b = new Bundle();
			b.putString("type", "" + type);
			b.putString("catid", "" + cid);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			req.getRequestEntity(b);
		}
	}

	public void searchBqb(String keyword, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<BQBItem>> req = new SearchBQBListRequestEntity();
			Bundle b = new Bundle();
			b.putString("kw", keyword);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			req.getRequestEntity(b);
		}
	}

	public void loadGifs(String cid, String gifId) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<GifItem>> req = new GifListRequestEntity();
			Bundle b = new Bundle();
			// Both strings go into the bundle as given, with no conversion.
			b.putString("catid", cid);
			b.putString("id", gifId);
			req.getRequestEntity(b);
		}
	}

	public void loadHotKeys() {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			// These entities take no parameters, so a null bundle is passed.
			new DoutuHotKeysRequest().getRequestEntity(null);
		}
	}

	public void loadBqbCategories() {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			new BQBCatListRequestEntity().getRequestEntity(null);
		}
	}

	/**
	 * ChangeApplication.initSdk calls this once per process start.
	 */
	public void validateUrls() {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			new UrlValidRequestEntity().getRequestEntity(null);
		}
	}

	public void searchDuanzi(String keyword, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<DuanziItem>> req = new SearchDuanzi_RequestEntity();
			Bundle b = new Bundle();
			b.putString("kw", keyword);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			req.getRequestEntity(b);
		}
	}
}
