// Stand-in for the GDT ad SDK's SplashAD: the request it makes answers "no ad".
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
            final SplashADListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(-1));
    }
}
