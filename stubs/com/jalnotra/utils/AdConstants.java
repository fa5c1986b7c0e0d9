// Stand-in for the bundled ad SDK's constants: the video cache folder.
package com.jalnotra.utils;

import android.os.Environment;

public class AdConstants {
	public static final String VIDEO_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/ad_video/";
}
