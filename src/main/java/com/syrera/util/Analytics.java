/*
 * Wraps two analytics SDKs behind static page and event calls: onPageStart, onEvent and onPageEnd
 * reach com.baidu.mobstat.StatService only when AdIds.getAppId() returns exactly "YOUR_APP_ID",
 * while the three track methods pass straight through to com.tencent.stat.StatService.
 */
package com.syrera.util;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.elneren.syrera.AdIds;

public class Analytics{
	public static void onPageStart(Context context, String page){
		if(AdIds.getAppId().equals("YOUR_APP_ID"))
			StatService.onPageStart(context, page);
	}
	public static void onEvent(Context context, String key, String value){
		if(AdIds.getAppId().equals("YOUR_APP_ID"))
			StatService.onEvent(context, key, value);
	}
	public static void onPageEnd(Context context, String page){
		if(AdIds.getAppId().equals("YOUR_APP_ID")){
			StatService.onPageEnd(context, page);
		}
	}
	/**
	 * These wrappers have no app-id check, so every call reaches the Tencent stat service.
	 */
	public static void trackCustomEvent(Context context, String key, String value){
		com.tencent.stat.StatService.trackCustomEvent(context, key, value);
	}
	public static void trackBeginPage(Context context, String page){
		com.tencent.stat.StatService.trackBeginPage(context, page);
	}
	public static void trackEndPage(Context context, String page){
		com.tencent.stat.StatService.trackEndPage(context, page);
	}
}
