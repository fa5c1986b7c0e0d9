// Stand-in for the Baidu analytics SDK: events are only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Calls only log here; Baidu's SDK records and reports them.
 */
public class StatService {

    public static void start(Context context) {
        Log.d("BaiduStat", "start");
    }

    public static void onPageStart(Context context, String page) {
        Log.d("BaiduStat", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("BaiduStat", "page end " + page);
    }

    public static void onEvent(Context context, String key, String value) {
        Log.d("BaiduStat", "event " + key + " " + value);
    }
}
