/*
 * Stores and reads rows of the purchase-items table that mark sample images and purchased
 * catalogs. Sample rows are written, read and retimed through the shared ContentResolver, while
 * purchased catalog ids are read with raw SQL straight from DatabaseHelper's database. Both
 * writing methods call notifyChange after they change data, so observers of the provider URI
 * refresh. getSampleIds returns samples oldest first, and markUpdated moves a sample to the end of
 * that order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

public class CacheHelper {

    public ContentResolver resolver;
    public static final Integer ITEM_TYPE_SAMPLE = 1;
    public static final Integer ITEM_TYPE_PURCHASE = 2;

    public CacheHelper(Context context) {
        resolver = context.getContentResolver();
        new ExportCallback2(context);
    }

    /**
     * A sample row always gets catalog_id 0 and item_type 1, and both timestamps are filled from
     * separate getCurrentTime calls.
     */
    public final ContentValues buildValues(SampleImage info) {
        ContentValues values = new ContentValues();
        values.put("sample_id", info.getJsonId());
        values.put("catalog_id", 0);
        values.put("item_type", ITEM_TYPE_SAMPLE);
        values.put("create_time", ExportCallback2.getCurrentTime());
        values.put("update_time", ExportCallback2.getCurrentTime());
        return values;
    }

    public void insertSample(SampleImage info) {
        try {
            // Any failure is printed and swallowed, so the caller cannot tell whether the row was
            // inserted.
            Uri uri = resolver.insert(BusinessCardContentProvider.CONTENT_URI_PURCHASE_ITEMS, buildValues(info));
            String message = "insert sample @ - " + uri;
            // Observers of the returned row URI are notified rather than the whole table URI.
            resolver.notifyChange(uri, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * iterate over all purchase items and extract Catalogs
     */
    public ArrayList<Integer> getPurchasedCatalogIds() {
        ArrayList<Integer> catalogIds = new ArrayList<>();
        // Unlike the other methods, this reads the database directly and not through the provider.
        // A null database or a query with no rows yields an empty list.
        DatabaseHelper dbhelper = DatabaseHelper.getInstance();
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        if (db != null) {
            // With ITEM_TYPE_PURCHASE equal to 2, the query ends in item_type=2, so sample rows
            // (type 1) are excluded. The query sets no order.
            String sql = StringUtils.newBuilder("SELECT catalog_id FROM tbl_purchase_items WHERE item_type=")
                    .append(ITEM_TYPE_PURCHASE).toString();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("catalog_id"));
                        catalogIds.add(id);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            String.valueOf(catalogIds.size());
        }
        return catalogIds;
    }

    /**
     * iterate over all sample items and extract sample ids
     */
    public ArrayList<Integer> getSampleIds() {
        ArrayList<Integer> mCatalogIds = new ArrayList<>();
        // The filter argument is the string "1", and rows are sorted by update_time ascending so
        // the least recently touched samples come first.
        Cursor cursor = resolver.query(BusinessCardContentProvider.CONTENT_URI_PURCHASE_ITEMS, null, "item_type = ?",
                new String[]{String.valueOf(ITEM_TYPE_SAMPLE)}, "update_time ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("sample_id"));
                    mCatalogIds.add(id);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        String.valueOf(mCatalogIds.size());
        return mCatalogIds;
    }

    /**
     * update sample's last update time to current time
     */

    public void markUpdated(int nSampleId) {
        // Both timestamps are reset, not only update_time. The update matches every row with this
        // sample_id whatever its item_type, and a missing id changes nothing.
        ContentValues values = new ContentValues();
        values.put("create_time", ExportCallback2.getCurrentTime());
        values.put("update_time", ExportCallback2.getCurrentTime());
        resolver.update(BusinessCardContentProvider.CONTENT_URI_PURCHASE_ITEMS, values, "sample_id =?",
                new String[]{String.valueOf(nSampleId)});
        resolver.notifyChange(BusinessCardContentProvider.CONTENT_URI_PURCHASE_ITEMS, null);
    }
}
