// Stand-in for the MTA analytics SDK: events are only logged.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void setContext(Context context) {
    }

    /**
     * Never throws here; MTA itself can throw MtaSDkException on start.
     */
    public static void startStatService(Context context, String appKey, String version) throws MtaSDkException {
        Log.d("MTA", "start " + version);
    }

    public static void trackCustomEvent(Context context, String key, String value) {
        Log.d("MTA", "event " + key + " " + value);
    }

    public static void trackBeginPage(Context context, String page) {
        Log.d("MTA", "begin page " + page);
    }

    public static void trackEndPage(Context context, String page) {
        Log.d("MTA", "end page " + page);
    }
}
