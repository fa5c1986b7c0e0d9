/*
 * Shares a ShareInfo to QQ as a default-type share. Its title, summary, target URL and image URL
 * go into the request bundle with an empty app name. The request goes through the Tencent API held
 * statically by SplashActivity, and a new QqShareListener takes the results.
 */
package com.elneren.syrera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syrera.activity.SplashActivity;
import com.tencent.connect.share.QQShare;

public class QqShareHelper {
	public static void shareToQq(Context context, ShareInfo shareInfo) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  shareInfo.summary);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,  shareInfo.url);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
        QqShareListener listener = new QqShareListener();
		// The context must be an Activity or the cast throws, and SplashActivity.tencentApi must
		// already be set.
		SplashActivity.tencentApi.shareToQQ((Activity)context, params, listener);
	}
}
