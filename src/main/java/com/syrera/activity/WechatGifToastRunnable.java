/*
 * Shows a short toast on the sharing activity; ShareIntentRunnable posts it to uiHandler when the
 * share type is SHARE_TO_PYQ.
 */
package com.syrera.activity;

import android.widget.Toast;

class WechatGifToastRunnable implements Runnable {

    final ShareIntentRunnable shareRunnable;

    WechatGifToastRunnable(ShareIntentRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public void run() {
        Toast.makeText(shareRunnable.activity, "微信朋友圈不支持动图分享...", Toast.LENGTH_SHORT)
                .show();
    }

}
