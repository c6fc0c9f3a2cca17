/*
 * Volley listener that writes one info log line, tagged with the fragment's simple class name,
 * giving the preloaded bitmap's size, e.g. "preloaded sample 720x1280". A null bitmap logs
 * nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

/**
 * A template list preloads each new sample image into Glide's cache; this logs each one that
 * arrived.
 */
public class ImageSuccessCallback implements Response.Listener<Bitmap> {
    public final Fragment fragment;

    public ImageSuccessCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        if (bitmap != null) {
            Log.i(fragment.getClass().getSimpleName(), "preloaded sample " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
