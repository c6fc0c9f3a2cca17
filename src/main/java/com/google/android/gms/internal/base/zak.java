package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.BaseCache;

/**
 * Drawable cache keyed by any object, holding at most 10 entries.
 */
public final class zak extends BaseCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
