/*
 * Replaces GifViewUtils.setGifImageUri on the JVM with a version that always returns false, so
 * every GIF URI is reported as not set by that helper.
 */
package com.ui.video;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable's view helper for the tests: its decoder is a native library built for
 * devices only, so on the JVM a GIF given by URI is not decoded by it; GifImageView then shows it
 * through ImageView's own decoder (the first frame).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class JvmGifViewUtils {

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
