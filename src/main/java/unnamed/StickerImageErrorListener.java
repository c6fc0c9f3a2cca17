package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a sticker preview preload: the image is fetched again when the sticker is shown, so
 * the failure is only logged and the sync goes on.
 */
public class StickerImageErrorListener implements Response.ErrorListener {

    private static final String TAG = "StickerCatalogSync";

    public final StickerCatalogSync sync;

    public StickerImageErrorListener(StickerCatalogSync sync) {
        this.sync = sync;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(TAG, "sticker preview not cached: " + (error != null ? error.getMessage() : "unknown error"));
    }
}
