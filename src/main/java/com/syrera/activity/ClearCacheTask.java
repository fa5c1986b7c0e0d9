package com.syrera.activity;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disc cache; Glide requires a background thread for this.
 */
class ClearCacheTask implements Runnable {

    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Glide.get returns the process-wide Glide, so this clears the disc cache for every
        // screen.
        Glide.get(activity).clearDiskCache();
    }
}
