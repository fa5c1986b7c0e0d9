/*
 * Handles the download thread's messages on the owner's handler thread. Code 1 copies the progress
 * value into the dialog's label and bar. Code 2 starts installation unless the user cancelled, and
 * other codes are ignored.
 */
package com.syrera.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final ApkUpdater owner;

	UpdateHandler(ApkUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default: {
			return;
		}
		case 1: {
			if (this.owner.progressText != null) {
				Logger.log("install", "progress..." + owner.progress);
				this.owner.progressText.setText(owner.progress + "%");
			}
			if (this.owner.progressBar != null) {
				this.owner.progressBar.setProgress(owner.progress);
			}
			break;
		}
		case 2: {
			Logger.log("install", "DOWNLOAD_FINISH");
			if (!owner.cancelled) {
				this.owner.installApk();
			}
			break;
		}
		}
	}
}
