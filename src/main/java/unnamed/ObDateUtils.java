package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the rate-us dialog's session bookkeeping.
 */
public class ObDateUtils {
    /** Day on which the rate-us dialog was last shown. */
    public static final SimpleDateFormat DIALOG_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /** Start time of the current session. */
    public static final SimpleDateFormat SESSION_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
}
