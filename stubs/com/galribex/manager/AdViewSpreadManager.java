// Stand-in for the AdView ad SDK's splash ("spread") manager: requests answer "no ad".
package com.galribex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.galribex.InitConfiguration;
import com.galribex.interfaces.AdViewSpreadListener;

public class AdViewSpreadManager {

    private static AdViewSpreadManager instance;

    public static AdViewSpreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSpreadManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public void setSpreadBackgroudColor(int color) {
    }

    public void setSpreadLogo(Integer logoResId) {
    }

    /**
     * Only posts onAdFailed; the container stays empty instead of showing a splash ad.
     */
    public void request(Context context, final String key, final AdViewSpreadListener listener, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(key));
    }
}
