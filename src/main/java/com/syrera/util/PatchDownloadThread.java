/*
 * Worker that walks the loader's patchItems while external storage is mounted. A file already in
 * downloadDir with a matching MD5 is reported by calling onPatchDownloaded on this thread;
 * otherwise it is fetched over HTTP, checked, and its path posted as message 2 to the handler.
 * Message 3 follows once the loop ends.
 */
package com.syrera.util;

import android.os.Environment;
import android.os.Message;

import com.syrera.theme.model.PatchItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PatchDownloadThread extends Thread {
	final CategoryLoader downloader;

	PatchDownloadThread(CategoryLoader loader) {
		downloader = loader;
	}

	public void run() {
		try {
			for (PatchItem item : downloader.patchItems) {
				Logger.info("patch", "item " + item.toString());
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String filename = CommonUtils.getFileNameFromUrl(item.url);
					if (filename == null) {
						continue;
					}
					String path = downloader.downloadDir + filename;
					File file = new File(path);
					// Canonical paths resolve ".." and links, so a name like "../x" that leaves
					// downloadDir is skipped.
					if (!isInsideDir(file, new File(downloader.downloadDir))) {
						Logger.info("patch", "patch path invalid " + filename);
						continue;
					}
					boolean alreadyDownloaded = false;
					if (file.exists() && !file.isDirectory()) {
						String md5 = CategoryLoader.fileMd5(file);
						if (item.md5.equals(md5)) {
							alreadyDownloaded = true;
							Logger.info("patch", "patch already exist!" + filename);
						} else {
							Logger.info("patch", "patch md5 not equal");
						}
					}
					if (alreadyDownloaded) {
						downloader.onPatchDownloaded(file.getAbsolutePath());
						continue;
					}
					// Failures opening the connection fall outside the inner try: they reach the
					// outer catch and end the whole loop, though message 3 is still sent.
					URL url = new URL(item.url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					FileOutputStream out = null;
					byte[] b = new byte[1024];
					int len;
					try {
						out = new FileOutputStream(file);
						while ((len = is.read(b)) > 0) {
							out.write(b, 0, len);
						}
						// On mismatch the file stays on disk and the item is skipped; finally
						// still closes both streams and disconnects.
						if (!item.md5.equals(CategoryLoader.fileMd5(file))) {
							Logger.info("patch", "patch md5 not equal");
							continue;
						}

						Message msg = downloader.handler
								.obtainMessage(2);
						msg.obj = file.getAbsolutePath();
						Logger.info("patch", "downloaded " + msg.obj + " " + path);
						downloader.handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.info("patch", "patch write false!");
					} finally {
						if (out != null)
							out.close();
						if (is != null)
							is.close();
						conn.disconnect();
					}
				} else {
					Logger.info("patch", "MEDIA_MOUNTED false!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		downloader.handler.sendEmptyMessage(3);
	}

	private static boolean isInsideDir(File file, File dir) throws java.io.IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling with the same prefix from passing, such as
		// /d/10/x against dir /d/1.
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}
}
