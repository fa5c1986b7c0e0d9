/*
 * Static helpers for the ad code: SharedPreferences reads, writes and long counters, posting a
 * Bundle to a VideoHandler, checking a parsed VAST model and picking one media file per creative,
 * and inflating zlib data. The preference methods open the named file in private mode through
 * getPreferences and write through putValue, which commits synchronously. Because they are static
 * synchronized they share the class lock, so the read-modify-write in addOption and minOption
 * cannot interleave with the other calls here.
 */
package com.jalnotra.webad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.jalnotra.util.Logger;
import com.jalnotra.obj.AdConfig;
import com.jalnotra.obj.AdParams;
import com.jalnotra.obj.Tracker;
import com.jalnotra.video.VideoHandler;
import com.jalnotra.video.vast.picker.MediaPicker;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTMediaFile;
import com.jalnotra.video.vast.model.VASTModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.InflaterInputStream;

@SuppressLint("NewApi")
public class AdUtils {

	

	/**
	 * A missing key counts as 0; e.g. a stored 300 plus a length of 200 writes 500.
	 */
	public static synchronized boolean addOption(Context context, String spName, String key, long length) {
		SharedPreferences sp = getPreferences(context, spName);
		long preSize = sp.getLong(key, 0);
		preSize += length;
		Logger.logInfo("add option,final size is " + preSize);
		return putValue(sp, key, preSize);
	}

	public static void sendMessage(VideoHandler h, int what, Bundle b) {
		Message msg = new Message();
		msg.what = what;
		msg.setData(b);
		h.sendMessage(msg);
	}

	public static synchronized boolean putPreference(Context context, String spName, String key, Object value) {
		SharedPreferences sp = getPreferences(context, spName);
		return putValue(sp, key, value);
	}

	public static synchronized boolean removePreference(Context context, String spName, String key) {
		SharedPreferences sp = getPreferences(context, spName);
		SharedPreferences.Editor et = sp.edit();
		et.remove(key);
		return et.commit();
	}

	/**
	 * When the stored value is 0, below 0 or absent, nothing is written and true is returned.
	 * Otherwise length is subtracted, so a stored 500 minus 200 writes 300, and a stored 100 minus
	 * 250 writes -150.
	 */
	public static synchronized boolean minOption(Context context, String spName, String key, long length) {
		SharedPreferences sp = getPreferences(context, spName);
		long preSize = sp.getLong(key, 0);
		if (preSize <= 0) {
			return true;
		}
		Logger.logInfo("min option,final size is " + preSize);
		preSize -= length;
		return putValue(sp, key, preSize);
	}

	/**
	 * Reading through getAll returns the value as whatever type was stored, or null when the key
	 * is absent.
	 */
	public static synchronized Object getPreference(Context context, String spName, String key) {
		SharedPreferences sp = getPreferences(context, spName);
		Map<String, ?> all = sp.getAll();
		return all.get(key);
	}

	public static synchronized SharedPreferences getPreferences(Context context, String spName) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * Uses the editor method that matches the value's runtime type and returns the result of
	 * commit. Any other type, including null, returns false without writing, and an exception
	 * while editing is printed and also yields false. For a Set, putStringSet is only called on
	 * API 11 or later.
	 */
	public static synchronized boolean putValue(SharedPreferences sp, String key, Object value) {
		boolean isSuccess = false;
		try {
			SharedPreferences.Editor editor = sp.edit();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Set) {
				if (Build.VERSION.SDK_INT >= 11) {
					editor.putStringSet(key, (Set<String>) value);
				}
			} else {
				return isSuccess;
			}
			isSuccess = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public AdUtils(Context context, Tracker tracker, AdParams params,
                   AdConfig config) {
	}

	public void handleTouch(MotionEvent cacheEvent) {

	}

	/**
	 * Counts creatives whose media file list is null or empty and calls setVaild(false) on the
	 * model for each one. If every creative fails, the model is rejected, and because 0 equals 0
	 * an empty creative list is rejected too.
	 */
	public static boolean validateModel(VASTModel model, MediaPicker mp) {
		Logger.logInfo("validate");
		
		Logger.logInfo("validateModel");
		
		List<VASTCreative> creatives = model.getCreativeList();

		int currentModelError = 0;

		

		// VAST Validation
		int currentAdError = 0;

		for (int i = 0; i < creatives.size(); i++) {
			// Check mediaFile list
			List<VASTMediaFile> mediaFiles = creatives.get(i).getMediaFiles();
			boolean passMediaFileValidation = true;
			if (mediaFiles == null || mediaFiles.size() == 0) {
				Logger.logInfo("Validator error: mediaFile list invalid");
				passMediaFileValidation = false;
			}
			if (!passMediaFileValidation) {
				currentAdError += 1;
				
				model.setVaild(false);
			}
		}

		if (currentAdError == (creatives.size())) {
			currentModelError += 1;
		}

		if (currentModelError != 0) {
			Logger.logInfo("Validator returns: not valid (invalid model)");
			return false;
		}

		// Pick ad creative list and media file URL.
		int errorPickPlayUrl = 0;
		ArrayList<VASTCreative> allCreatives = model.getCreativeList();
		// With a picker, the creatives it chooses are stored on the model, and each chosen
		// creative gets the URL, width and height of the media file picked for it.
		if (mp != null) {
			if (allCreatives != null && allCreatives.isEmpty() == false) {
				ArrayList<VASTCreative> pickCreatives = mp
						.pickCreative(allCreatives);
				model.setAppropriateCreative(pickCreatives);
				if (pickCreatives != null && pickCreatives.isEmpty() == false) {
					Logger.logInfo("pick is not empty");
					for (int i = 0; i < pickCreatives.size(); i++) {
						VASTMediaFile f = mp.pickMediaFile(pickCreatives
								.get(i).getMediaFiles());

						// A creative for which no media file is picked is not counted in
						// errorPickPlayUrl.
						if (f != null) {
							String pickedUrl = f.getValue();

							// For each creative, check if the picked
							// URL is valid
							if (TextUtils.isEmpty(pickedUrl)) {
								errorPickPlayUrl += 1;
							} else {
								Logger.logInfo("picked url ="+ pickedUrl);
								pickCreatives.get(i).setPickedVideoUrl(
										pickedUrl);
								pickCreatives.get(i).setPickedVideoWidth(
										f.getWidth());
								pickCreatives.get(i).setPickedVideoHeight(
										f.getHeight());
								Logger.logInfo("mediaPicker selected mediaFile with URL "
										+ pickedUrl);
							}
						}
					}
				}
			}
		} else {
			Logger.logInfo("mediaPicker: We don't have a compatible media file to play.");
		}

		// Rejects only when the number of empty picked URLs equals the size of the full creative
		// list. For example, three creatives with one empty URL pass, and with no picker the count
		// stays 0, so the model passes.
		if (errorPickPlayUrl != allCreatives.size()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Inflates zlib-wrapped data in 4 KB reads until read returns no more bytes, presizing the
	 * output at five times the input length; malformed data makes read throw IOException.
	 */
	public static byte[] inflate(final byte[] deflated) throws IOException {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(
				deflated.length * 5);
		final InflaterInputStream iis = new InflaterInputStream(
				new ByteArrayInputStream(deflated));
		final byte[] buff = new byte[1024 * 4];

		int len;
		try (iis) {
			while ((len = iis.read(buff)) > 0) {
				bos.write(buff, 0, len);
			}
		}

		bos.close();
		return bos.toByteArray();
	}

}
