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

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}	
	
	public void checkAppUpdate(int type) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<AppItem> up = new UpdateAppRequestEntity();
			Bundle b = new Bundle();
			b.putInt("type", type);
			b.putString("version",
					"" + CommonUtils.getVersionCode(context));
			up.getRequestEntity(b);
		}
	}
	
	public void loadDuanziTab(int tab, int type, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<DuanziItem>> tab_duanzi_request = new TAB_duanzi_RequestEntity();
			Bundle b = new Bundle();
			b.putString("type", "" + tab);
			b.putString("catid", "" + type);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			tab_duanzi_request.getRequestEntity(b);
		}
	}

	public void loadPatches(Context context) {
		if (CommonUtils.checkNetworkAndToast(ChangeApplication.instance)) {
			BaseRequest<List<PatchItem>> b = new PatchRequestEntity();
			Bundle v = new Bundle();
			v.putString("version",
					"" + CommonUtils.getVersionCode(context));
			b.getRequestEntity(v);
		}
	}

	public void loadBqbByCategory(String cid) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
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

	public boolean loadRecommended(int type, int cid, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		boolean onLine = CommonUtils.checkNetworkAndToast(context);
		if (onLine) {
			BaseRequest<List<RcmmItem>> r = new TAB_remm_RequestEntity();
			Bundle b = new Bundle();
			b.putString("catid", "" + cid);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			b.putString("type", "" + type);
			r.getRequestEntity(b);
		}
		return onLine;
	}
	
	public void loadBqbTab(int tab, int type, int page, int pageSize) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<BQBItem>> tab_bqb_request = new TAB_BQBListRequestEntity();
			Bundle b = new Bundle();
			b.putString("type", "" + tab);
			b.putString("catid", "" + type);
			b.putString("page", "" + page);
			b.putString("pagesize", "" + pageSize);
			tab_bqb_request.getRequestEntity(b);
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

	public void loadGifs(String cid, String keyword) {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			BaseRequest<List<GifItem>> req = new GifListRequestEntity();
			Bundle b = new Bundle();
			b.putString("catid", cid);
			b.putString("id", keyword);
			req.getRequestEntity(b);
		}
	}

	public void loadHotKeys() {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			new DoutuHotKeysRequest().getRequestEntity(null);
		}
	}

	public void loadBqbCategories() {
		Context context = ChangeApplication.instance;
		if (CommonUtils.checkNetworkAndToast(context)) {
			new BQBCatListRequestEntity().getRequestEntity(null);
		}
	}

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
