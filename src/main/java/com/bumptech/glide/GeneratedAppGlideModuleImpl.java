/*
 * Passes every Glide configuration hook to one MyAppGlideModule made in the constructor, so that
 * module decides the options, the registered components and whether manifest modules are read.
 * Glide applies the options while it builds itself and registers components afterwards.
 */
package com.bumptech.glide;

import android.content.Context;

import com.talrono.obglide.core.imageloader.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates (the build runs
 * without annotation processing). Glide finds it by name at start-up and so applies
 * MyAppGlideModule's options.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library modules, so every module Glide discovers still takes
        // part.
        return Collections.emptySet();
    }
}
