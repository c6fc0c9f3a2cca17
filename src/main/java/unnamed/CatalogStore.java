/*
 * Reads and writes sync_history rows through the content resolver at the provider's catalog URI,
 * matching rows by sync_catalog_id. insertCatalog and updateCatalog both notify observers of that
 * URI after writing. last_sync_time is read here but never written by this class. insertCatalog
 * swallows its errors, while updateCatalog and the queries let them propagate.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * The template categories stored in sync_history (one row per catalog): id, name, the bundled
 * offline samples and the time of the catalog's last sample sync.
 */
public class CatalogStore {

    /**
     * Taken from the context once, at construction; the context itself is not kept.
     */
    public ContentResolver contentResolver;

    public CatalogStore(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * No existing row is looked for, so updateCatalog is the call for a catalog that is already
     * stored.
     */
    public void insertCatalog(CategoryItem item) {
        try {
            ContentValues values = new ContentValues();
            values.put("sync_catalog_id", item.getCatalogId());
            values.put("sync_catalog_name", item.getName());
            // A missing is_offline is stored as 0, so rows written here never hold null in that
            // column.
            values.put("is_offline", item.getIs_offline() == null ? 0 : item.getIs_offline());
            values.put("offline_json", item.getOffline_json());
            values.put("created_at", DatabaseHelper.getCurrentTime());
            values.put("updated_time", DatabaseHelper.getCurrentTime());
            Uri uri = contentResolver.insert(BusinessCardContentProvider.CATALOG_URI, values);
            // Notifies the new row's URI when the provider returns one, and the table URI
            // otherwise.
            contentResolver.notifyChange(uri != null ? uri : BusinessCardContentProvider.CATALOG_URI, null);
        } catch (Throwable e) {
            // Errors are printed and swallowed, so a caller cannot tell that the insert failed.
            e.printStackTrace();
        }
    }

    /**
     * Renames the stored catalog; its offline samples are replaced only when the item brings some,
     * so a server listing leaves the bundled samples in place.
     */
    public void updateCatalog(CategoryItem item) {
        ContentValues values = new ContentValues();
        values.put("sync_catalog_name", item.getName());
        // Both values must be present to replace the samples. For example, is_offline=1 with
        // offline_json=null changes only the name and updated_time.
        if (item.getIs_offline() != null && item.getOffline_json() != null) {
            values.put("is_offline", item.getIs_offline());
            values.put("offline_json", item.getOffline_json());
        }
        values.put("updated_time", DatabaseHelper.getCurrentTime());
        // The row count is not checked. When no row has this id, nothing is written and no row is
        // created.
        contentResolver.update(BusinessCardContentProvider.CATALOG_URI, values, "sync_catalog_id = ?",
                new String[]{String.valueOf(item.getCatalogId())});
        contentResolver.notifyChange(BusinessCardContentProvider.CATALOG_URI, null);
    }

    /** Every stored catalog, oldest first. */
    public ArrayList<CategoryItem> getAllCatalogs() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        Cursor cursor = contentResolver.query(BusinessCardContentProvider.CATALOG_URI, null, null, null, "id ASC");
        // A null cursor, like an empty table, gives an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Built with the four-argument constructor, so each result has gradient_id 0
                    // and isFeatured null.
                    CategoryItem item = new CategoryItem(
                            cursor.getInt(cursor.getColumnIndexOrThrow("sync_catalog_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("sync_catalog_name")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("is_offline")),
                            cursor.getString(cursor.getColumnIndexOrThrow("offline_json")));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    public ArrayList<Integer> getCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // The projection holds only sync_catalog_id, which is why the loop reads column 0.
        Cursor cursor = contentResolver.query(BusinessCardContentProvider.CATALOG_URI, new String[]{"sync_catalog_id"},
                null, null, "id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /** The server time of the catalog's last sample sync, "0" when it was never synced. */
    public String getLastSyncTime(int catalogId) {
        // Returned unchanged when the cursor is null, the catalog has no row, or its
        // last_sync_time is null. For example, a catalog that was never synced gives "0".
        String lastSyncTime = "0";
        Cursor cursor = contentResolver.query(BusinessCardContentProvider.CATALOG_URI, new String[]{"last_sync_time"},
                "sync_catalog_id = ?", new String[]{String.valueOf(catalogId)}, null);
        if (cursor != null) {
            // isNull is checked first, so a row that exists but has never synced still gives "0"
            // and not null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                lastSyncTime = cursor.getString(0);
            }
            cursor.close();
        }
        return lastSyncTime;
    }
}
