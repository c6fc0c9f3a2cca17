/*
 * Lists stored recordings from Recording_table through the AdLoaderA database helper and removes
 * stale rows. getAllRecordings reads every row newest first by CREATE_TIME and turns each row
 * whose file exists into an AdConfigHelper. It collects the IDs of rows whose file is gone, or, on
 * Android Q and later, whose path contains the external storage directory. deleteRows2 then
 * removes those IDs in one statement.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NativeAdHelper {
  public Context context;
  public AdLoaderA dbHelper;

  public NativeAdHelper(Context context) {
    this.context = context;
    this.dbHelper = new AdLoaderA(context);
    AdConfigHelper helper = new AdConfigHelper();

  }


  /**
   * Joins the IDs into a comma list for the IN clause, so [3, 7] becomes "3, 7".
   */
  public final void deleteRows2(ArrayList<Integer> integers) {
    String message = "deleteRows(" + ")" + integers;

    String join = TextUtils.join(", ", integers);
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.execSQL("delete from Recording_table where ID IN (" + join + ")");
    db.close();
  }


  public List<AdConfigHelper> getAllRecordings() {
    ArrayList<AdConfigHelper> recordingList = new ArrayList<AdConfigHelper>();
    try {


      // IDs to delete once the scan is over.
      ArrayList<Integer> eementToRemove = new ArrayList<>();

      SQLiteDatabase db = dbHelper.getWritableDatabase();
      Cursor cursor = db.rawQuery("SELECT  * FROM Recording_table ORDER BY CREATE_TIME DESC", null);
      if (cursor != null && cursor.getCount() > 0) {
        if (cursor.moveToFirst()) {
          do {
            AdConfigHelper recording = new AdConfigHelper();
            File file = new File(cursor.getString(cursor.getColumnIndex("PATH")));

            if (!file.exists()) {
              eementToRemove.add(cursor.getInt(cursor.getColumnIndex("ID")));
            } else {

              // On Android Q and later, a file under the external storage directory also counts as
              // stale. Its row is queued for deletion and left out of the result.
              if (file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String filePath = file.getAbsolutePath();
                boolean isFromExternalStorage = false;
                if (filePath != null && !filePath.isEmpty()) {
                  String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                  isFromExternalStorage = filePath.contains(externalStoragePath);
                }
                if (isFromExternalStorage) {

                  Log.i("RecordingDAO", "getAllAudio: It is from External Storage Path !!");
                  eementToRemove.add(cursor.getInt(cursor.getColumnIndex("ID")));
                  // In a do-while, continue jumps to the moveToNext condition, so the scan still
                  // moves on to the next row.
                  continue;
                }
              }

              recording.setId(cursor.getInt(cursor.getColumnIndex("ID")));
              recording.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
              recording.setData(cursor.getString(cursor.getColumnIndex("PATH")));
              recording.setDuration(cursor.getString(cursor.getColumnIndex("DURATION")));
              recording.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
              recordingList.add(recording);
            }
          } while (cursor.moveToNext());

          // Runs once, after the whole scan, with every ID collected. It is reached only when the
          // cursor returned at least one row.
          deleteRows2(eementToRemove);
          cursor.close();
        }

      }
      String msg = "size" + recordingList;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // Any Throwable thrown above is only printed. The rows gathered before it are still returned.
    return (ArrayList<AdConfigHelper>) recordingList;
  }


}
