/*
 * Turns a ShareInfo into a WeChat web-page request and sends it through the API object held in
 * SplashActivity.wxApi, which must be set before either public method runs. The two entry points
 * differ only in which text field and which target field they read, and neither uses its context.
 */
package com.elneren.syrera;

import android.content.Context;

import com.syrera.activity.SplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Sends a link to WeChat as a web-page message.
 */
public class ShareHelper {
	public static void share(Context context, ShareInfo shareInfo) {
		// content is preferred; if both content and description are null, the message goes out
		// with a null description.
		String text = shareInfo.content != null ? shareInfo.content : shareInfo.description;
		sendWebpage(shareInfo.url, shareInfo.title, text, shareInfo.shareType);
	}

	public static void shareToWeixin(Context context, ShareInfo shareInfo) {
		// Uses summary and scene, so filling content or shareType has no effect on this path.
		sendWebpage(shareInfo.url, shareInfo.title, shareInfo.summary, shareInfo.scene);
	}

	// scene: 0 friend, 1 moments
	private static void sendWebpage(String url, String title, String description, int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		SplashActivity.wxApi.sendReq(req);
	}
}
