/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" text through one shared static formatter built
 * with the device's default locale.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdLoaderB {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public AdLoaderB(Context context) {
        context.getContentResolver();
    }

    public static String formatNow() {
        Date date = new Date();
        return dateFormat.format(date);
    }
}
