package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.gifmaker.videobanner.animated.R;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * A template sticker of the photo picker's preview could not be loaded: the card stays without
 * it and the user is told once per failure.
 */
public class StickerLoadErrorCallback implements Response.ErrorListener {

    public final PhotoPickerActivity activity;

    public StickerLoadErrorCallback(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("PhotoPickerActivity", "sticker load failed: " + error);
        if (ActivityUtils.isActivityAlive(activity) && activity.cardLayout != null) {
            Snackbar.make(activity.cardLayout, R.string.err_process_img, Snackbar.LENGTH_LONG).show();
        }
    }
}
