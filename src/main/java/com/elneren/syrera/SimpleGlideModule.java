/*
 * Configures Glide's defaults. Bitmaps prefer ARGB_8888. The disk cache goes in the internal cache
 * folder "glideCache" with room for 1024 * 1024 * 1000 = 1,048,576,000 bytes. The memory LRU cache
 * holds 1024 * 1024 * 200 = 209,715,200 bytes. No components are registered.
 */
package com.elneren.syrera;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {

    public SimpleGlideModule() {
    }

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "glideCache", 1024 * 1024 * 1000));
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 200));
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
    }
}
