/*
 * Keeps the patch list and a per-version download folder, and starts a PatchDownloadThread that
 * fills it. The constructor must run first: it fixes downloadDir as <external
 * storage>/download/<versionCode>/ and creates it. The worker then reads patchItems, downloadDir
 * and handler directly, and results come back through PatchHandler to onPatchDownloaded.
 */
package com.syrera.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.syrera.theme.model.PatchItem;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.List;

public class CategoryLoader {
	private Context context;
	List<PatchItem> patchItems;
	private int versionCode = 0;
	String downloadDir;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this object must be
	 * built on a thread that has one.
	 */
	Handler handler = new PatchHandler(this);

	public CategoryLoader(Context context, List<PatchItem> items) {
		this.context = context;
		this.patchItems = items;
		versionCode = CommonUtils.getVersionCode(context);
		downloadDir = Environment.getExternalStorageDirectory()
				+ "/download/" + versionCode + "/";
		File dir = new File(downloadDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Streams the file in 1 KB chunks into MD5; returns null for a missing path, a directory, or a
	 * read failure.
	 */
	public static String fileMd5(File file) {
		String value = null;
		if (file.isFile()) {
			byte[] buffer = new byte[1024];
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");
				FileInputStream is = new FileInputStream(file);
				int len;
				try {
					while ((len = is.read(buffer, 0, 1024)) != -1) {
						digest.update(buffer, 0, len);
					}
				} finally {
					is.close();
				}
				value = bytesToHex(digest.digest());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public static String bytesToHex(byte[] mds) {
		StringBuilder sb = new StringBuilder("");
		if (mds == null || mds.length <= 0) {
			return null;
		}
		for (int i = 0; i < mds.length; i++) {
			int v = mds[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Pads single-digit bytes: 0x0A gives "a", written as "0a", so every byte takes two
			// hex chars.
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}
	
	public void startDownload() {
		new PatchDownloadThread(this).start();
	}

	void onPatchDownloaded(String path) {
	}
}
