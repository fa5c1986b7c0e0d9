// Stand-in for the AdView ad SDK's video manager: only its start-up call.
package com.galribex.manager;

import android.content.Context;

import com.galribex.InitConfiguration;

public class AdViewVideoManager {

    private static AdViewVideoManager instance;

    public static AdViewVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewVideoManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }
}
