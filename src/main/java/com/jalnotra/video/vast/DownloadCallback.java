/*
 * Serves as the download listener for a VastController and shares its context, models,
 * downloadedCount and stopped fields. Cached videos sit in the video cache directory and are
 * tracked in the "local_dw_video" preferences. Each filename has an entry whose value splits on
 * "_" into a time and a size, and a separate "total_size" entry holds the running total. The cache
 * checks keep files and entries in step, and the callbacks count finished downloads and hand
 * control back to the controller.
 */
package com.jalnotra.video.vast;

import android.text.TextUtils;

import com.jalnotra.utils.AdConstants;
import com.jalnotra.util.Logger;
import com.jalnotra.utils.VideoDownloadListener;
import com.jalnotra.webad.AdUtils;

import java.io.File;

final class DownloadCallback implements VideoDownloadListener {
	private VastController controller;

	DownloadCallback(VastController controller) {
		this.controller = controller;
	}

	// 1: already cached with the expected size, 0: needs download, -1: failure
	@Override
	public final int checkCachedVideo(String url, String filename, long videoSize) {
		int ret;
		try {
			File videoFile = new File(AdConstants.VIDEO_CACHE_DIR + filename);
			// A missing entry means the video is downloaded again, even when a file with that name
			// is on disk.
			if (AdUtils.getPreference(controller.context, "local_dw_video", filename) == null) {
				ret = 0;
			} else if (videoFile.exists() && videoFile.length() == videoSize) {
				ret = 1;
			} else if (videoFile.exists() && videoFile.length() != videoSize) {
				if (videoFile.delete()) {
					AdUtils.removePreference(controller.context, "local_dw_video", filename);
					AdUtils.minOption(controller.context, "local_dw_video", "total_size", videoSize);
					ret = 0;
				} else {
					ret = -1;
				}
			} else {
				// The entry exists but the file is gone, so the entry is kept and the video is
				// downloaded again.
				ret = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	@Override
	public final void onDownloadSucceeded(int index, String url) {
		// Each success raises the shared count and records the URL on the model at that index.
		// Completion fires once the count reaches the number of models.
		this.controller.downloadedCount += 1;
		this.controller.models.get(index).setPickedMediaFileURL(url);
		if (controller.downloadedCount >= this.controller.models.size()) {
			this.controller.onDownloadsCompleted();
		}
	}

	@Override
	public final boolean ensureCacheSpace(long videoSize) {
		boolean ret = true;
		Object obj = AdUtils.getPreference(this.controller.context, "local_dw_video", "total_size");
		// With no stored total_size, this returns true without checking the size limit.
		if (obj != null && !TextUtils.isEmpty(obj.toString())) {
			long totalSize = Long.parseLong(obj.toString());
			Logger.logInfo("totalSize=" + totalSize);
			// the video cache is limited to 20 MB
			if (videoSize >= 20971520L) {
				Logger.logInfo("video size too large =" + videoSize);
				ret = false;
			} else {
				// Example: a totalSize of 18 MB plus a 3 MB video exceeds 20 MB, so eviction
				// passes run until the video fits.
				int passes = 0;
				// evict the oldest cached video until the new one fits
				while (((totalSize + videoSize) > 20971520L) && (passes <= 50)) {
					// Starting from the current time means only entries with a positive time
					// earlier than now can be chosen as the oldest.
					long oldestTime = System.currentTimeMillis();
					String oldestKey = "";
					for (String entryKey : AdUtils.getPreferences(this.controller.context, "local_dw_video").getAll().keySet()) {
						if ((TextUtils.isEmpty(entryKey)) || (entryKey.equals("total_size")))
							continue;
						String timeStampObj = (String) AdUtils.getPreference(this.controller.context, "local_dw_video", entryKey);
						if (TextUtils.isEmpty(timeStampObj))
							continue;
						String[] entryParts = timeStampObj.split("_");
						long lastModifyTime = Long.parseLong(entryParts[0]);
						if ((lastModifyTime > 0L) && (lastModifyTime < oldestTime)) {
							oldestKey = entryKey;
							oldestTime = lastModifyTime;
						}
					}
					// If no entry qualifies, the pass changes nothing but still counts toward the
					// limit.
					if (!TextUtils.isEmpty(oldestKey)) {
						File videoFile = new File(AdConstants.VIDEO_CACHE_DIR + oldestKey);
						if (videoFile.exists()) {
							if (videoFile.delete()) {
								String timeStampObj = (String) AdUtils.getPreference(this.controller.context, "local_dw_video", oldestKey);
								if (!TextUtils.isEmpty(timeStampObj)) {
									String[] entryParts = timeStampObj.split("_");
									AdUtils.removePreference(this.controller.context, "local_dw_video", oldestKey);
									AdUtils.minOption(this.controller.context, "local_dw_video", "total_size", Long.parseLong(entryParts[1]));
									obj = AdUtils.getPreference(this.controller.context, "local_dw_video", "total_size");
									totalSize = (Long) obj;
								}
							}
						} else {
							// A file that is already gone still has its entry removed and its
							// recorded size passed to minOption, so the entry is no longer a
							// candidate.
							String timeStampObj = (String) AdUtils.getPreference(this.controller.context, "local_dw_video", oldestKey);
							if (!TextUtils.isEmpty(timeStampObj)) {
								String[] entryParts = timeStampObj.split("_");
								AdUtils.removePreference(this.controller.context, "local_dw_video", oldestKey);
								AdUtils.minOption(this.controller.context, "local_dw_video", "total_size", Long.parseLong(entryParts[1]));
								obj = AdUtils.getPreference(this.controller.context, "local_dw_video", "total_size");
								totalSize = (Long) obj;
							}
						}
					}
					passes++;
				}
				// This is true only if the video fits within 50 passes. The loop can run a 51st
				// pass, which leaves passes at 51 and returns false.
				ret = passes <= 50;
			}
		}
		return ret;
	}

	@Override
	public final boolean ensureMediaDir() {
		boolean ret;
		File mediaDirFile = new File(AdConstants.VIDEO_CACHE_DIR);
		if (!mediaDirFile.exists()) {
			// Returns the result of mkdirs, so this is false when the cache directory could not be
			// created.
			ret = mediaDirFile.mkdirs();
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	public final void onDownloadFailed(int resultCode) {
		// A failure takes one off the count. Error handling and onDownloadFinished(true) run only
		// while the controller is not stopped.
		this.controller.downloadedCount -= 1;
		if (!this.controller.stopped) {
			this.controller.handleError(resultCode);
			this.controller.onDownloadFinished(true);
		}
	}

	@Override
	public final void onAllDownloaded() {
		// Finishes the whole batch at once, without checking downloadedCount.
		this.controller.onDownloadsCompleted();
	}
}
