/*
 * Static helpers for the rate-us logic: they read its stored day and session-time strings into
 * Dates, shift a Date by whole days, and check that a context still belongs to a live screen
 * before a dialog uses it. The formats and the calendar are shared static objects, so every caller
 * sees and changes the same instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and context helpers of the rate-us dialog. Dates are the ones RateUsSessionManager stores:
 * days as "yyyy-MM-dd", the session start as "yyyy-MM-dd HH:mm:ss" (ObDateUtils).
 */
public class RateUsAppUtils {
    private static final String TAG = "ObRateUsAppUtils";

    /** Shared calendar for date arithmetic; changed in place by its users. */
    public static final Calendar calendar = Calendar.getInstance();
    public static final SimpleDateFormat dateFormat = ObDateUtils.DIALOG_DATE_FORMAT;
    public static final SimpleDateFormat dateTimeFormat = ObDateUtils.SESSION_TIME_FORMAT;

    /**
     * True for a non-null context whose activity (if it has one) is neither finishing nor destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // Unwraps wrappers, such as a themed context, until it reaches an Activity or a plain
        // context; stopping at a null or self-returning base prevents an endless loop.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed only exists from API 17, so on older devices the isFinishing check is
            // the only one.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /** A "yyyy-MM-dd" day, or null when it cannot be read. */
    public static Date parseDate(String day) {
        try {
            return dateFormat.parse(day);
        } catch (ParseException | NullPointerException e) {
            Log.i(TAG, "parseDate: " + e.getMessage());
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time, or null when it cannot be read. */
    public static Date parseDateTime(String dateTime) {
        try {
            return dateTimeFormat.parse(dateTime);
        } catch (ParseException | NullPointerException e) {
            Log.i(TAG, "parseDateTime: " + e.getMessage());
            return null;
        }
    }

    /** The date days later (earlier when negative), or null for a null date. */
    public static Date addDaysInDate(int days, Date date) {
        if (date == null) {
            return null;
        }
        // The result is read straight after add because the calendar is shared; add rolls over
        // month ends, so adding -1 to the first of a month gives the last day of the month before.
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
