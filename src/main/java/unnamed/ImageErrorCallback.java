/*
 * Volley error listener that only logs a warning tagged with the fragment's simple class name; a
 * null error logs its message as null.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A sample image that failed to preload: logged only, the row loads it again when shown.
 */
public class ImageErrorCallback implements Response.ErrorListener {
    public final Fragment fragment;

    public ImageErrorCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(fragment.getClass().getSimpleName(), "sample preload failed: " + (error != null ? error.getMessage() : null));
    }
}
