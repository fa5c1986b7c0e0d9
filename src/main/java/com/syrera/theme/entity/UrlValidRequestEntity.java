/*
 * Fetches ad settings from the get_ad_status endpoint and writes them into static fields of
 * AppConfig and AdIds instead of posting a message. getRequestEntity ignores its Bundle and calls
 * sendRequest, whose only parameters are those passed through mergeDeviceInfo. deSerialization
 * keeps the parsed AdSwitchItem in item. sendMessage then turns its string fields into numbers and
 * splits its pipe-separated fields into global config. A parse failure and an HTTP error both lead
 * to changeUrlDomain.
 */
package com.syrera.theme.entity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syrera.base.BaseRequest;
import com.syrera.http.HttpCallback;
import com.syrera.http.HttpRequestData;
import com.syrera.http.HttpRequester;
import com.syrera.theme.model.AdSwitchItem;
import com.syrera.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.UrlConfig;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 域名验证相关业务
 *
 */
public class UrlValidRequestEntity extends BaseRequest<AdSwitchItem> {
	String TAG = UrlValidRequestEntity.class.getName();
	private AdSwitchItem item;
	private Gson mGSon = new Gson();
	
	private static boolean hasRelocated = false;

	@Override
	protected AdSwitchItem getLocalCache() {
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
	protected AdSwitchItem deSerialization(String result) {
		try{
			item = mGSon.fromJson(result, new TypeToken<AdSwitchItem>() {}.getType());
		}catch(Exception e){
			e.printStackTrace();
			// A body that is not valid AdSwitchItem JSON is handled like a request error:
			// changeUrlDomain runs and item becomes null.
			changeUrlDomain();
			item = null;
		}
		return item;
	}

	@Override
	protected void sendMessage() {
		// With item null, AppConfig and AdIds keep whatever values they held before.
		if (item != null) {
			// All assignments share one try. If one Integer.valueOf fails, for example TSpotAd is
			// "" or null, the later fields, the Adswitch split and the ad IDs are skipped, while
			// fields set before it keep their new values.
			try {
				AppConfig.splashAdChance = Integer.valueOf(item.TsplashAd);
				AppConfig.spotAdChance = Integer.valueOf(item.TSpotAd);
				AppConfig.bannerAdChance = Integer.valueOf(item.TbannerAd);
				AppConfig.duanziSpotAdChance = Integer.valueOf(item.ad_freq_duanzi_spot);
				AppConfig.duanziBannerAdChance = Integer.valueOf(item.ad_freq_duanzi_banner);

				if(!TextUtils.isEmpty(item.Adswitch)){
					Logger.info("share", item.Adswitch);
					// Adswitch has the form "network|flag", e.g. "2|1" picks ad network 2 and shows the splash
					// bottom; any flag other than "1" hides it, and an absent flag leaves it unchanged.
					String[] adSwitchParts = item.Adswitch.split("\\|");
					
					if(null!=adSwitchParts&&adSwitchParts.length>=1){
						// A non-numeric first part such as "a|1" throws here. The outer catch then
						// skips showSplashBottom and the ad IDs.
						AppConfig.adNetwork = Integer.valueOf(adSwitchParts[0]);
					}
					if(null!=adSwitchParts&&adSwitchParts.length>=2){
						if("1".equals(adSwitchParts[1])){
							AppConfig.showSplashBottom = true;
						}else{
							AppConfig.showSplashBottom = false;
						}
					}
				}
				
				// appid|splashId|smlBaId|spotId
				if(!TextUtils.isEmpty(item.TappId_splashId_smlBaId_spotId)){
					// The pipe is escaped because split takes a regex. "a|b|c|d" sets app ID a,
					// splash b, banner c and spot d. "a|b|c|" splits into only three parts, since
					// trailing empty strings are dropped, so no ID changes.
					String[] values = item.TappId_splashId_smlBaId_spotId.split("\\|");
					
					if(null!=values&&values.length>=4){
						AdIds.setAppId(values[0]);
						AdIds.setSplashPosId(values[1]);
						AdIds.setBannerPosId(values[2]);
						AdIds.setSpotPosId(values[3]);
					}
				}
				
				
				// This runs only when every conversion above succeeded, and it logs at error
				// level.
				Log.e("http", " isShotTsplashAd "+AppConfig.splashAdChance
						+ " \nisShotBQBbannerAd "+AppConfig.bannerAdChance 
						+ " \nisShotBQBspotAd "+AppConfig.spotAdChance
						+ " \nisShotduanziSpotAd "+AppConfig.duanziSpotAdChance 
						+ " \nisShotduanziBannerAd "+AppConfig.duanziBannerAdChance);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public AdSwitchItem getRequestEntity(Bundle b) {
		// Each call sends a fresh request; the Bundle is not read.
		sendRequest();
		return null;
	}

	@Override
	protected void sendRequest() {
		sRequestExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpRequestData d = new HttpRequestData();
				d.url = UrlConfig.baseUrl+"api.php?op=get_ad_status";
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(); 
		        d.params = params;
				mergeDeviceInfo(d.params);
				Logger.debug("http", "域名（验证）+广告开关： "+d.url);
				HttpRequester requester = new HttpRequester(d,
						new HttpCallback() {
							@Override
							public void onHandleReceiveError() {
								Log.e(TAG,"onHandleReceiveError");
								// Unlike the other requests, an HTTP error shows no toast and
								// takes the same changeUrlDomain path as a parse failure.
								changeUrlDomain();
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

	final void changeUrlDomain(){
	}
	
}
