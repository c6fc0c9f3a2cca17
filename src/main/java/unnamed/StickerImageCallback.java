/*
 * Runs when a synced sticker's preview image has downloaded and sets the is_cache flag on that
 * sticker's row in the sample table of the content provider. The context and the content resolver
 * are read from the shared StickerCatalogSync at the moment the reply arrives, not when the
 * request was made.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.core.database.providers.BusinessCardContentProvider;

/**
 * Success of a synced sticker's image preload: the sample row (json_id) is marked is_cache = 1.
 */
public class StickerImageCallback implements Response.Listener<Bitmap> {

    public final StickerCatalogSync sync;
    public final String imageUrl;
    public final int jsonId;

    public StickerImageCallback(StickerCatalogSync sync, String imageUrl, int jsonId) {
        this.sync = sync;
        this.imageUrl = imageUrl;
        this.jsonId = jsonId;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // If the sync's context or local cache has been cleared, nothing is written and the bitmap
        // is ignored.
        if (sync.context == null || sync.localCatalogCache == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("is_cache", 1);
            sync.localCatalogCache.contentResolver.update(BusinessCardContentProvider.SAMPLE_JSON_URI, values,
                    "json_id = ?", new String[]{String.valueOf(jsonId)});
            // Observers of SAMPLE_JSON_URI are told of the change so they can reread the flag.
            sync.localCatalogCache.contentResolver.notifyChange(BusinessCardContentProvider.SAMPLE_JSON_URI, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
