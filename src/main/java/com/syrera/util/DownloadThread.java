/*
 * Downloads the update APK on a background thread into a "download" folder on external storage,
 * under the file name held in the owner's parameters. Progress is stored on the owner and
 * announced with handler message 1. Message 2 follows a normal end of stream. Whatever the
 * outcome, the owner's dialog is dismissed and cleared when the thread ends.
 */
package com.syrera.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final ApkUpdater owner;

	DownloadThread(ApkUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Without mounted external storage nothing is downloaded, and the thread only closes
			// the dialog.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdcardPath = Environment.getExternalStorageDirectory()
						+ "/";
				this.owner.downloadDir = sdcardPath + "download";
				URL url = new URL(owner.downloadParams.get(
						"url"));
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int fileSize = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File fileDir = new File(this.owner.downloadDir);

				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File apkFile = new File(this.owner.downloadDir,
						owner.downloadParams.get("name"));
				Logger.log("install", "pre apkFile " + apkFile.getPath());
				try (is; FileOutputStream os = new FileOutputStream(apkFile)) {
					int downloadSize = 0;
					byte[] buffer = new byte[1024];
					while (true) {
						int readSize = is.read(buffer);
						if (readSize <= 0) {
							// Only a normal end of stream sends the finish message, delayed by two
							// seconds. A cancel break or an exception never reaches it, so no
							// install follows.
							this.owner.handler.sendEmptyMessageDelayed(2, 2000L);

							break;
						}

						downloadSize += readSize;
						// Percentage of the content length, so 512 of 2048 bytes gives 25.
						owner.progress = (int) ((float) downloadSize
								/ (float) fileSize * 100.0F);
						this.owner.handler.sendEmptyMessage(1);
						os.write(buffer, 0, readSize);
						// This is checked after the write, so the chunk just read is still saved
						// before the loop stops.
						if (this.owner.cancelled) {
							break;
						}
					}

				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
	}
}
