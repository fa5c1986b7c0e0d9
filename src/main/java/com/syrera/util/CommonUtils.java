/*
 * Static helpers shared across the app, covering package info, files and URLs, hashing,
 * connectivity and touch handling of views. The only state is a shared Random used by the
 * probability check and a date format. Failures are mostly logged and turned into a default value
 * such as 0, an empty string or null instead of being thrown.
 */
package com.syrera.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class CommonUtils{  

	private static Random random = new Random();
	

	/**
	 * Counts whole weeks since the start of the year, starting from 0. Day 6 gives 0, day 7 gives
	 * 1 and day 365 gives 52.
	 */
	public static int getCurrentWeekOfYear() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		return c.get(Calendar.DAY_OF_YEAR) / 7;	
	}
	public static final int dpToPx(float dp, Resources res) {
		float density = res.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5, where plain truncation would give 4.
		return ((int) (dp * density + 0.5f));
	}
	
    public static  int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int packageCode = 0;
        try {
            // Stays 0 if the package lookup fails.
            packageCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageCode;
    }

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static String downloadImage(String imageUrl) {
		String imagePath = "";
		try {
			URL url = new URL(imageUrl);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			int contentLength = ucon.getContentLength();
			// Images go into a fixed folder under the external storage root. mkdir creates only
			// that last level.
			String path = Environment.getExternalStorageDirectory()
					+ "/doutu8/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// A URL whose extension is "gif" in any case is saved as a .gif file. Every other
			// extension, including none, is saved as .jpg. The current time in milliseconds keeps
			// the names apart.
			imagePath = "gif"
					.equalsIgnoreCase(CommonUtils.getFileExtension(imageUrl)) ? path
					+ "shared_" + System.currentTimeMillis() + ".gif"
					: path + "shared_" + System.currentTimeMillis() + ".jpg";
			File imageFile = new File(imagePath);
			if (imageFile.exists()) {
				imageFile.delete();
			}
			byte[] buffers = new byte[1024 * 8];
			int readCount;
			// try-with-resources closes both streams even when a read or write fails. The
			// exception then reaches the outer catch, and the method returns an empty string.
			try (is; OutputStream os = new FileOutputStream(imagePath)) {
				while ((readCount = is.read(buffers)) != -1) {
					os.write(buffers, 0, readCount);
				}
			}

			return imagePath;

		} catch (Exception e) {
			e.printStackTrace();
			imagePath = "";
		}

		return imagePath;
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		context.startActivity(intent);
	}
	
	/**
	 * The cast assumes the view's parent is a View. Posting defers the work to a later turn of the
	 * parent's message queue, when the view's bounds are normally set.
	 */
	public static void expandTouchArea(View view, final int top, final int bottom,final int left, final int right) {
		View parentView = (View) view.getParent();
		parentView.post(new TouchAreaExpander(view, top, bottom, left, right));
	}

	/**
	 * nextInt(100) yields 0 to 99, so a probability of 30 is true for 30 of the 100 values. A
	 * probability of 0 or less is never true, and 100 or more always is.
	 */
	public static boolean isWithinProbability(int probability) {
		int randomValue = random.nextInt(100);
		boolean result = (probability > randomValue);
		Logger.log("serverRamdom " + probability);
		return result;
	}
	
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		// This default string is kept when the package lookup fails.
		String versionName = "813";
		try {
			PackageInfo pkinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pkinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getFileExtension(String fileName) {
		// With no dot, lastIndexOf gives -1, so the whole name is returned. "a.b.png" gives "png".
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	public static String getFileNameFromUrl(String url) {
		String fileName = null;
		if(url == null){
			Logger.log("getFileNmaeFromUrl url==null");
			return null;
		}
		StringBuilder urlBuilder = new StringBuilder(url);
		try {
			// Takes the text after the last slash, so "a/b/c.gif" gives "c.gif". A URL with no
			// slash is returned whole.
			fileName = urlBuilder
					.substring(urlBuilder.lastIndexOf("/") + 1);
			Logger.log("getFileNmaeFromUrl " + fileName);
		} catch (Exception ex) {
			ex.printStackTrace();
			fileName = null;
		}
		return fileName;
	}
	
	/**
	 * The long toast appears only on the false path.
	 */
	public static boolean checkNetworkAndToast(Context context){
		if(isNetworkConnected(context)){
			return true;
		}else {
			Toast.makeText(context,"当前没有可用网络！",Toast.LENGTH_LONG).show();
			return false;
		}
	}

	static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String md5(String content) {

		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");

			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// that charset.
			md.update(content.getBytes());
			byte[] m = md.digest();
			char[] result = new char[2 * m.length];
			int k = 0;
			// An MD5 digest is 16 bytes. Each byte becomes two lowercase hex digits, high nibble
			// first, so 0x3f gives "3f". The unsigned shift with a mask keeps negative bytes in
			// the range 0 to 15.
			for (int i = 0; i < 16; i++) {
				byte b = m[i];
				result[k++] = HEX_DIGITS[b >>> 4 & 0x0f];
				result[k++] = HEX_DIGITS[b & 0x0f];
			}
			return new String(result);
		} catch (java.security.NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
			if (allNetworkInfo != null && allNetworkInfo.length > 0) {
				for (int i = 0; i < allNetworkInfo.length; i++) {
					// Returns true as soon as any reported network is CONNECTED. A missing service
					// or an empty list gives false.
					if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}

			}
		}

		return false;
	}

}
