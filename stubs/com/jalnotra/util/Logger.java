// Stand-in for the bundled ad SDK's logger: writes to android.util.Log.
package com.jalnotra.util;

import android.util.Log;

public class Logger {
	public static void logInfo(String msg) {
		Log.i("AdSdk", msg);
	}
}
