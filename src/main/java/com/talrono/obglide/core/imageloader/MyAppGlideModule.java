package com.talrono.obglide.core.imageloader;

import android.content.Context;

import unnamed.AppDiskCacheFactory;
import unnamed.GlideModuleBase;
import unnamed.GlideOptionsBuilder;

/**
 * Glide module that routes Glide's disk cache through AppDiskCacheFactory.
 */
public final class MyAppGlideModule extends GlideModuleBase {

    @Override
    public void applyOptions(Context context, GlideOptionsBuilder builder) {
        // Apply options to the builder here.
        builder.diskCacheFactory = new AppDiskCacheFactory(context);
    }
}
