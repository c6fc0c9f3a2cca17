/*
 * Builds and reads rows of the catalog table exposed by the business card content provider, using
 * the context's ContentResolver. One method maps a SampleImage to ContentValues keyed by column
 * name; another queries every catalog row and collects the json_id column in update-time order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CatalogRepository {

    public ContentResolver contentResolver;

    public CatalogRepository(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public final ContentValues toContentValues(SampleImage sampleImage) {
        ContentValues cv = new ContentValues();
        cv.put("catalog_id", sampleImage.getCatalogId());
        cv.put("catalog_name", sampleImage.getName());
        cv.put("sample_image", sampleImage.getSampleImage());
        cv.put("is_cache", sampleImage.getIs_cache());
        cv.put("is_featured", sampleImage.getIsFeatured());
        cv.put("is_free", sampleImage.getIsFree());
        cv.put("json_id", sampleImage.getJsonId());
        // A null JSON payload is stored as an empty string; otherwise the payload's toString()
        // form is saved.
        cv.put("json_data", sampleImage.getJsonData() == null ? "" : sampleImage.getJsonData().toString());
        cv.put("updated_time", sampleImage.getUpdatedAt());
        // created_time is stamped with the current date-time when the row is built, not copied
        // from the image.
        cv.put("created_time", ExportCallback2.currentDateTime());
        return cv;
    }

    public ArrayList<Integer> getJsonIds() {
        Gson gson = new Gson();
        ArrayList<Integer> list = new ArrayList<>();
        // A null projection and selection return all columns of every row, sorted oldest
        // updated_time first, so the ids come back in that order. A null cursor leaves the list
        // empty.
        Cursor cursor = contentResolver.query(BusinessCardContentProvider.CATALOG_CONTENT_URI, null, null, null, "updated_time ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("json_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        String.valueOf(list.size());
        return list;
    }
}
