/*
 * Thin wrappers over android.util.Log. Both log overloads and debug write at debug level, with the
 * one-argument log using the fixed syrera tag; info and error write at their own levels.
 */
package com.syrera.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "syrera";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
