package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Response;

/**
 * Success of a sticker preview preload started by {@link StickerCatalogSync#fetchStickers()}:
 * the bitmap is now in the image cache, so the sticker list shows it at once later.
 */
public class StickerImageListener implements Response.Listener<Bitmap> {

    private static final String TAG = "StickerCatalogSync";

    public final StickerCatalogSync sync;

    public StickerImageListener(StickerCatalogSync sync) {
        this.sync = sync;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        if (bitmap != null) {
            Log.d(TAG, "sticker preview cached: " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " (" + sync.stickers.size() + " stickers loaded)");
        }
    }
}
