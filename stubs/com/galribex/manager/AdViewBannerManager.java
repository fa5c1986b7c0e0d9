// Stand-in for the AdView ad SDK's banner manager: an empty banner view, requests answer "no ad".
package com.galribex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.galribex.InitConfiguration;
import com.galribex.interfaces.AdViewBannerListener;

public class AdViewBannerManager {

    private static AdViewBannerManager instance;

    public static AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public View getAdViewLayout(Context context, String key) {
        return new FrameLayout(context);
    }

    /**
     * Only posts onAdFailed to the main thread; the real SDK requests a banner.
     */
    public void requestAd(Context context, final String key, final AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(key));
    }
}
