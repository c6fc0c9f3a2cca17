/*
 * Stores and reads card records through the card content provider, each row holding a JSON string
 * plus created and updated times. insertJson and updateJson both build their row values with
 * getJsonContentValue. getAllCards parses each row's JSON back into ProjectData, newest first, and
 * deleteById removes a row by its id column.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CardDataLoader {
  public ContentResolver resolver;
  public Gson gson;

  public CardDataLoader(Context context) {
    resolver = context.getContentResolver();
    gson = new Gson();
  }

  /**
   * Returns the new row's id, taken as the last path segment of the URI the provider returns; any
   * failure, including a null URI, is caught and reported as "-1".
   */
  public String insertJson(String json) {
    try {
      Uri insertItem = resolver.insert(BusinessCardContentProvider.CARD_CONTENT_URI, getJsonContentValue(json));
      String message = "insert json_data @ - " + insertItem;
      insertItem.getLastPathSegment();
      return insertItem.getLastPathSegment();
    } catch (Throwable err) {
      err.printStackTrace();
    }
    return "-1";
  }

  public int deleteById(int id) {
    return this.resolver.delete(BusinessCardContentProvider.CARD_CONTENT_URI, "id = " + id, null);
  }

  private ContentValues getJsonContentValue(String json) {
    ContentValues contentValues;
    contentValues = new ContentValues();
    contentValues.put("json_data", json);
    // Both times are set on every write, so an update overwrites created_time as well as
    // updated_time.
    contentValues.put("created_time", DatabaseHelper.getCurrentTime());
    contentValues.put("updated_time", DatabaseHelper.getCurrentTime());
    return contentValues;
  }

  public ArrayList<ProjectData> getAllCards() {
    ArrayList<ProjectData> list = new ArrayList<>();
    Cursor cursor =
        this.resolver.query(
            BusinessCardContentProvider.CARD_CONTENT_URI, null, null, null, "updated_time DESC");
    // A null cursor, or one with no rows, gives an empty list.
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          ProjectData item =
              new Gson()
                  .fromJson(
                      cursor.getString(cursor.getColumnIndex("json_data")),
                      ProjectData.class);
          // The row id is kept on the item so a later updateJson or deleteById can target the same
          // row.
          item.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
          list.add(item);
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    String.valueOf(list.size());
    return list;
  }

  public void updateJson(String json, int id) {
    this.resolver.update(
        BusinessCardContentProvider.CARD_CONTENT_URI,
        getJsonContentValue(json),
        "id =?",
        new String[] {String.valueOf(id)});
    ContentResolver contentResolver = this.resolver;
    contentResolver.notifyChange(BusinessCardContentProvider.CARD_CONTENT_URI, null);
  }
}
