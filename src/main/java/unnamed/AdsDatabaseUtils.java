/*
 * Checks through the app's ContentResolver whether a row with a given column value exists at a
 * content URI, and formats the current time as a timestamp string. The constructor sets the
 * resolver that rowExists queries, while currentTimestamp uses only the shared static formatter.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdsDatabaseUtils
{
    /**
     * One formatter is shared by every currentTimestamp call, and SimpleDateFormat is not
     * thread-safe, so concurrent callers need outside synchronization.
     */
    public static SimpleDateFormat dateFormat;
    public ContentResolver resolver;

    static
    {
        AdsDatabaseUtils.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public AdsDatabaseUtils(final Context context) {
        super();
        this.resolver = context.getContentResolver();
    }

    public static String currentTimestamp() {
        return AdsDatabaseUtils.dateFormat.format(new Date());
    }

    public Boolean rowExists(final Uri uri, final String[] array, final String s, final Long n) {
        if (uri == null || this.resolver == null) {
            return Boolean.valueOf(false);
        }
        // The selection is the column name plus " = ?", with n bound as text, and a null n binds
        // the string "null".
        final Cursor query = this.resolver.query(uri, (String[])null, s + " = ?", new String[] { String.valueOf(n) }, (String)null);
        if (query != null) {
            if (query.getCount() > 0) {
                Log.i("ObAdsDatabaseUtils", "row with " + n + " Exist");
                query.close();
                return Boolean.valueOf(true);
            }
            Log.i("ObAdsDatabaseUtils", "row with " + n + " Not Exist");
            query.close();
            return Boolean.valueOf(false);
        }
        else {
            Log.e("ObAdsDatabaseUtils", "cursor is null");
            return Boolean.valueOf(false);
        }
    }
}
