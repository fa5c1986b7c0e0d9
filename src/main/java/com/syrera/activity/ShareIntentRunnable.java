/*
 * Builds an ACTION_SEND intent for a GifItem and starts it from GridViewActivity. shareType picks
 * the target activity, CommonUtils.downloadImage fetches the image to a local file, and that file
 * goes in as EXTRA_STREAM. The toast for SHARE_TO_PYQ is posted through the activity's uiHandler
 * rather than shown from run() directly.
 */
package com.syrera.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.syrera.theme.model.GifItem;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;

import java.io.File;

class ShareIntentRunnable implements Runnable {

    final GridViewActivity activity;
    private final int shareType;
    private final GifItem item;

    ShareIntentRunnable(GridViewActivity activity, int shareType, GifItem item) {
        this.activity = activity;
        this.shareType = shareType;
        this.item = item;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(
                Intent.ACTION_SEND);

        shareIntent.setType("image/*");

        // Each of the three known share types names a fixed target component. Any other value
        // leaves the intent implicit, so the system resolves a matching app.
        if (shareType == GridViewActivity.SHARE_TO_WX) {
            shareIntent
                    .setComponent(new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI"));
        } else if (shareType == GridViewActivity.SHARE_TO_PYQ) {
            shareIntent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else if (shareType == GridViewActivity.SHARE_TO_QQ) {
            shareIntent
                    .setComponent(new ComponentName(
                            "com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
        }

        Logger.debug("share", "GifItem:" + item.url);
        Logger.debug("share", "Glide PhotoCacheDir:" + Glide.getPhotoCacheDir(activity)
                .getPath());

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "逗图");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "gif图");
        // The returned path feeds EXTRA_STREAM below. It must not be null, because new File(null)
        // throws NullPointerException.
        String localPath = CommonUtils.downloadImage(item.url);
        Logger.debug("share", "localPath:" + localPath);

        // For SHARE_TO_PYQ a notice toast is queued, but the share still goes ahead.
        if (shareType == GridViewActivity.SHARE_TO_PYQ) {
            activity.uiHandler.post(new WechatGifToastRunnable(this));
        }


        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(localPath)));
        activity.startActivity(shareIntent);
    }

}
