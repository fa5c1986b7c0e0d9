/*
 * Packs a GifItem into a ShareInfo (its url, thumbnail url and alt text, plus a fixed title and
 * type 0) and passes it with the activity to ShareHelper.share.
 */
package com.syrera.activity;

import com.syrera.theme.model.GifItem;
import com.elneren.syrera.ShareHelper;
import com.elneren.syrera.ShareInfo;

class ShareContentRunnable implements Runnable {
    final GridViewActivity activity;
    private final GifItem item;

    ShareContentRunnable(GridViewActivity activity, GifItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.url = item.url;
        shareInfo.thumbUrl = item.thumburl;
        shareInfo.description = item.alt;
        shareInfo.title = "来自逗图App";
        shareInfo.type = 0;
        ShareHelper.share(activity, shareInfo);
    }

}
