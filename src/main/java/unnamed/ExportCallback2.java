package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper over the app's content provider: checks whether a row exists and stamps rows with the
 * current time.
 */
public class ExportCallback2 {
    public final Context context;
    public final ContentResolver resolver;

    public ExportCallback2(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    /** Current local time as "yyyy-MM-dd HH:mm:ss", the form stored in the create/update columns. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String currentDateTime() {
        return getCurrentTime();
    }

    /** True when the table behind uri has a row whose column equals value. */
    public boolean recordExists(Uri uri, String[] projection, String column, long value) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, column + " = ?", new String[]{String.valueOf(value)}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
