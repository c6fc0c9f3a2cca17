/*
 * Handles one page of a catalog's sample images returned by a Volley request, and drives the sync
 * loop whose state lives in the shared StickerCatalogSync task. Pages pile up in task.stickers.
 * While the response reports another page, it bumps task.page and requests again. On the last
 * page, it tags each gathered sample with catalogId, updates or inserts it in the sample-JSON
 * table by json_id, and queues its image for a low-priority load. It then resets the page to 1,
 * records the catalog's last sync time, advances task.catalogIndex and fetches again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.Response;
import com.core.database.providers.BusinessCardContentProvider;
import com.bumptech.glide.Priority;

public class CatalogSyncListener implements Response.Listener {
    /**
     * Shared sync state: the page counter, the accumulated stickers, the catalog list and index,
     * the stores and the image loader.
     */
    public final StickerCatalogSync task;
    /**
     * Id of the catalog these pages belong to. It is written onto each sample and used as the key
     * of the sync-status row.
     */
    public final int catalogId;

    public CatalogSyncListener(StickerCatalogSync task, int catalogId) {
        this.task = task;
        this.catalogId = catalogId;
    }

    @Override
    public void onResponse(Object response) {
        boolean exist;
        SampleImageResponse sampleImageResponse = (SampleImageResponse) response;
        // With no context the response is dropped and no further page or catalog is requested, so
        // the loop stops here.
        if (this.task.context != null) {
            String str2;
            // A null response, data or image list also stops the loop without saving anything.
            if (sampleImageResponse != null && sampleImageResponse.getData() != null && sampleImageResponse.getData().getSampleImageList() != null) {

                if (sampleImageResponse.getData().getSampleImageList().size() > 0) {
                    if (this.task.stickers != null) {
                        this.task.stickers.addAll(sampleImageResponse.getData().getSampleImageList());
                    }
                }
                // A null hasNextPage counts as no further page.
                if (sampleImageResponse.getData().hasNextPage() != null
                        && sampleImageResponse.getData().hasNextPage().booleanValue()) {
                    // Advances to the next page and requests it. Samples stay in task.stickers
                    // until the last page arrives.
                    this.task.page++;
                    StickerCatalogSync.fetchStickerPage(this.task);
                } else {
                    if (this.task.stickers != null) {
                        for (SampleImage sample : this.task.stickers) {
                            sample.setCatalogId(Integer.valueOf(this.catalogId));
                            // Without a record checker or repository, the sample is neither stored
                            // nor has its image loaded. It only keeps the catalog id set just
                            // above.
                            if (this.task.catalogRecordChecker == null || this.task.localCatalogCache == null) {
                                continue;
                            }
                            // A row that already has this json_id is updated. Otherwise a new row
                            // is inserted.
                            if (this.task.catalogRecordChecker.recordExists(BusinessCardContentProvider.SAMPLE_JSON_URI, null,
                                    "json_id", (long) sample.getJsonId().intValue())) {
                                CatalogRepository localCatalogCache = this.task.localCatalogCache;
                                ContentResolver contentResolver = localCatalogCache.contentResolver;
                                Uri uri = BusinessCardContentProvider.SAMPLE_JSON_URI;
                                ContentValues values = new ContentValues();
                                values.put("catalog_id", sample.getCatalogId());
                                values.put("catalog_name", sample.getName());
                                values.put("sample_image", sample.getSampleImage());
                                values.put("is_cache", sample.getIs_cache());
                                values.put("is_featured", sample.getIsFeatured());
                                values.put("is_free", sample.getIsFree());
                                values.put("json_id", sample.getJsonId());
                                // Null JSON data is stored as an empty string rather than left
                                // out.
                                values.put("json_data", sample.getJsonData() == null ? "" : sample.getJsonData().toString());
                                values.put("updated_time", sample.getUpdatedAt());
                                // created_time is set to the current time on updates as well, so
                                // it reflects the latest write.
                                values.put("created_time", DatabaseHelper.getCurrentTime());
                                contentResolver.update(uri, values, "json_id =?",
                                        new String[] { String.valueOf(sample.getJsonId()) });
                                localCatalogCache.contentResolver.notifyChange(BusinessCardContentProvider.SAMPLE_JSON_URI, null);
                            } else {
                                CatalogRepository localCatalogCache = this.task.localCatalogCache;
                                // Insert failures are printed, and the loop goes on with the next
                                // sample.
                                try {
                                    Uri uri = localCatalogCache.contentResolver.insert(BusinessCardContentProvider.SAMPLE_JSON_URI,
                                            localCatalogCache.toContentValues(sample));
                                    localCatalogCache.contentResolver.notifyChange(uri, null);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                            StickerCatalogSync StickerCatalogSync = this.task;
                            str2 = sample.getSampleImage();
                            int jsonId = sample.getJsonId();
                            // The loader is created on first use and kept on the task for later
                            // samples. Load errors are printed and don't stop the loop. The
                            // callback receives the image URL and json_id.
                            try {
                                if (StickerCatalogSync.imageLoader == null) {
                                    StickerCatalogSync.imageLoader = new GlideImageLoader(StickerCatalogSync.context);
                                }
                                ((GlideImageLoader) StickerCatalogSync.imageLoader)
                                        .loadImage(str2, new StickerImageCallback(StickerCatalogSync, str2, jsonId),
                                                new StickerImageErrorListener(StickerCatalogSync), false,
                                                Priority.LOW);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }

                        }
                    }
                    // Reset, so the next catalog starts from its first page.
                    this.task.page = 1;
                    // Checks whether this catalog already has a sync-status row. The cursor is
                    // closed in both branches below.
                    Cursor cursor = this.task.catalogStore.contentResolver.query(BusinessCardContentProvider.SYNC_STATUS_URI,
                            new String[] { "sync_catalog_id" }, "sync_catalog_id = ?",
                            new String[] { String.valueOf(this.catalogId) }, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.close();
                        exist = true;
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        exist = false;
                    }
                    if (exist) {
                        CatalogStore catalogStore = this.task.catalogStore;
                        int i = this.catalogId;
                        // A missing or empty last sync time is stored as "0".
                        String last_sync_time = (sampleImageResponse.getData().getLastSyncTime() == null
                                || sampleImageResponse.getData().getLastSyncTime().length() == 0) ? "0"
                                        : sampleImageResponse.getData().getLastSyncTime();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("last_sync_time", last_sync_time);
                        catalogStore.contentResolver.update(BusinessCardContentProvider.SYNC_STATUS_URI, contentValues,
                                "sync_catalog_id =?", new String[] { String.valueOf(i) });
                    } else {
                        CatalogStore catalogStore = this.task.catalogStore;
                        String last_sync_time = (sampleImageResponse.getData().getLastSyncTime() == null
                                || sampleImageResponse.getData().getLastSyncTime().length() == 0) ? "0"
                                        : sampleImageResponse.getData().getLastSyncTime();
                        // The name comes from the catalog at catalogIndex, or is "" when the index
                        // is past the end of the list.
                        String catalogName = this.task.catalogs.size() > this.task.catalogIndex ? this.task.catalogs
                                .get(this.task.catalogIndex).getName() : "";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("last_sync_time", last_sync_time);
                        contentValues.put("sync_catalog_id", this.catalogId);
                        contentValues.put("sync_catalog_name", catalogName);
                        contentValues.put("created_at", DatabaseHelper.getCurrentTime());
                        catalogStore.contentResolver.insert(BusinessCardContentProvider.SYNC_STATUS_URI, contentValues);
                    }
                    // Moves to the next catalog and fetches again, which starts the same page
                    // cycle for it.
                    this.task.catalogIndex++;
                    StickerCatalogSync.fetchStickerPage(this.task);
                }
            }
        }
    }
}
