/*
 * Handles the server's reply listing deleted json ids. For each id it deletes the matching catalog
 * rows through the content resolver of the sync's cache, then notifies catalog observers once.
 * Both the sync's context and its cache must still be set when the reply arrives, or nothing
 * happens.
 */
package unnamed;

import com.android.volley.Response;
import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * Reply of the json-id sync: every json id the server lists as deleted is removed from the stored
 * samples.
 */
public class JsonIdSyncListener implements Response.Listener<IdListResponse> {

    public final StickerCatalogSync sync;

    public JsonIdSyncListener(StickerCatalogSync sync) {
        this.sync = sync;
    }

    @Override
    public void onResponse(IdListResponse response) {
        if (sync.context == null || sync.localCatalogCache == null) {
            return;
        }
        if (response == null || response.getData() == null) {
            return;
        }
        ArrayList<Integer> deleted = response.getData().getJsonIdList();
        if (deleted == null || deleted.isEmpty()) {
            return;
        }
        // Rows deleted over all ids. The change notification is sent once at the end, and only
        // when this is above zero.
        int removed = 0;
        for (Integer jsonId : deleted) {
            if (jsonId == null) {
                continue;
            }
            removed += sync.localCatalogCache.contentResolver.delete(BusinessCardContentProvider.CATALOG_CONTENT_URI,
                    "json_id = ?", new String[]{String.valueOf(jsonId)});
        }
        if (removed > 0) {
            sync.localCatalogCache.contentResolver.notifyChange(BusinessCardContentProvider.CATALOG_CONTENT_URI, null);
        }
    }
}
