// Stand-in for the bundled ad SDK's VAST controller: keeps the state its load task and download
// callback use; nothing is fetched, so its one outcome is an error ("no ad") for the listener.
package com.jalnotra.video.vast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnotra.video.vast.model.VASTModel;

import java.util.List;

public class VastController {
	static VastListener listener;
	Context context;
	List<VASTModel> models;
	int downloadedCount;
	boolean stopped;

	void onParseSuccess() {
	}

	void onDownloadsCompleted() {
	}

	void onDownloadFinished(boolean failed) {
	}

	void handleError(int code) {
		new Handler(Looper.getMainLooper()).post(new OnErrorRunnable(this));
	}
}
