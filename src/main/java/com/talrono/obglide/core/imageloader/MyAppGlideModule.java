/*
 * A Glide app module that gives the GlideBuilder an AppDiskCacheFactory built from the context,
 * replacing Glide's default disk cache.
 */
package com.talrono.obglide.core.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import unnamed.AppDiskCacheFactory;

public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setDiskCache(new AppDiskCacheFactory(context));
    }
}
