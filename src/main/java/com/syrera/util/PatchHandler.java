/*
 * Runs on the Looper of the thread that built the CategoryLoader and acts on worker messages by
 * what code: 2 logs the file's MD5 and forwards its path to onPatchDownloaded, 3 asks
 * RequestManager for an app-update check, 1 only logs.
 */
package com.syrera.util;

import android.os.Handler;
import android.os.Message;

import com.elneren.syrera.RequestManager;

import java.io.File;

class PatchHandler extends Handler {
	final CategoryLoader downloader;

	PatchHandler(CategoryLoader loader) {
		downloader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.debug("patch", "下载patch...");
			break;

		case 2:
			String patch = (String) msg.obj;
			Logger.info("patch", "DOWN_ONE_PATCH_FINISH " + patch);
			try {
				String md5 = CategoryLoader.fileMd5(new File(patch));
				Logger.debug("patch", "new store File md5  " + md5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			downloader.onPatchDownloaded(patch);
			break;

		case 3:
			Logger.info("patch", "add all patch...finish ");
			RequestManager.getInstance().checkAppUpdate(1);
			break;
		}
	}
}
