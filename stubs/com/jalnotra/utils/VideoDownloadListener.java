// Stand-in for the bundled ad SDK's video download callback interface, as DownloadCallback implements it.
package com.jalnotra.utils;

public interface VideoDownloadListener {
	int checkCachedVideo(String url, String filename, long videoSize);

	void onDownloadSucceeded(int index, String url);

	boolean ensureCacheSpace(long videoSize);

	boolean ensureMediaDir();

	void onDownloadFailed(int resultCode);

	void onAllDownloaded();
}
