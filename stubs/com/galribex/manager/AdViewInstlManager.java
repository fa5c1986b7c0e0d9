// Stand-in for the AdView ad SDK's interstitial manager: requests answer "no ad".
package com.galribex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galribex.InitConfiguration;
import com.galribex.interfaces.AdViewInstlListener;

public class AdViewInstlManager {

    private static AdViewInstlManager instance;

    public static AdViewInstlManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewInstlManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    /**
     * Only posts onAdFailed to the main thread; the real SDK requests an interstitial.
     */
    public void requestAd(Context context, final String key, final AdViewInstlListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(key));
    }

    public void showAd(Context context, String key) {
    }
}
