/*
 * Static helpers for the audio picker. Its activity checks all pass through to
 * ActivityUtils.isActivityAlive, its permission checks go through ContextCompat, it converts
 * between milliseconds and "HH:mm:ss" text, and its file helpers pass through to FileUtils. Many
 * methods are plain aliases of one another, so changing the method underneath changes all of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the audio picker: runtime permission checks, "HH:mm:ss" time labels, and the file
 * names and paths of picked or recorded audio.
 */
public class PermissionUtils {

    // ---- activity state ----

    public static boolean isActivityAlive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isActivityValid(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isValidActivity(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isActive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isAlive(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isContextValid(Context context) {
        return ActivityUtils.isActivityAlive(context);
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; LARGE and XLARGE both count, because the size
        // constants rise with size.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** On a tab change the soft keyboard of the previous page is closed. */
    public static void onTabSelected(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's window token is used so the keyboard can
            // still be closed.
            focus = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the service or a view is missing.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- permissions ----

    /** True when every given permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list of permissions gives true; the first permission not granted ends the loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    // ---- time labels ("HH:mm:ss") ----

    /** Milliseconds as "HH:mm:ss". */
    public static String formatMillis(long millis) {
        // Negative input counts as 0. Example: 3723456 ms is 3723 s, shown as "01:02:03"; hours do
        // not wrap at 24, so 90000000 ms gives "25:00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        // Locale.US keeps ASCII digits whatever the device language is.
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    public static String formatDuration(long millis) {
        return formatMillis(millis);
    }

    /** A duration in milliseconds given as text; text that is not a number is kept as it is. */
    public static String formatDuration(String millis) {
        try {
            // Surrounding spaces are trimmed before parsing; "61000" gives "00:01:01".
            return formatMillis(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String formatTime(long millis) {
        return formatMillis(millis);
    }

    /** Seconds as text (such as "12.05") to "HH:mm:ss". */
    public static String formatSecondsText(String seconds) {
        try {
            // Seconds are rounded to whole milliseconds: "12.05" is 12050 ms, shown as "00:00:12".
            return formatMillis(Math.round(Double.parseDouble(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    public static String formatTimeString(String seconds) {
        return formatSecondsText(seconds);
    }

    public static String joinTimeParts(String hours, String minutes, String seconds) {
        // The parts are joined as given, without padding.
        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * "HH:mm:ss", "mm:ss" or plain seconds to milliseconds; empty parts count as 0 and a value
     * that cannot be read gives 0.
     */
    public static long timeToMillis(String time) {
        if (time == null) {
            return 0;
        }
        // The -1 limit keeps empty trailing parts, so "1:" reads as 1 minute and 0 seconds.
        String[] parts = time.trim().split(":", -1);
        double seconds = 0;
        try {
            for (String part : parts) {
                // Each new part multiplies the total so far by 60: "1:02:03.5" gives
                // ((1*60)+2)*60+3.5 = 3723.5 s, so 3723500 ms, and "90" alone gives 90000.
                seconds = seconds * 60 + (part.trim().isEmpty() ? 0 : Double.parseDouble(part.trim()));
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return Math.round(seconds * 1000);
    }

    public static long toMillis(String time) {
        return timeToMillis(time);
    }

    public static long parseTime(String time) {
        return timeToMillis(time);
    }

    public static long getDurationMs(String time) {
        return timeToMillis(time);
    }

    // ---- files ----

    public static File getFile(String path) {
        return FileUtils.getFile(path);
    }

    public static File getFileForPath(String path) {
        return FileUtils.getFile(path);
    }

    /** Plain path of the file, without the "file://" prefix. */
    public static String getSavedPath(String path) {
        return FileUtils.getRealPath(path);
    }

    public static String getFileExtension(String path) {
        return FileUtils.getExtension(path);
    }

    /** The file name without its extension. */
    public static String getBaseName(String path) {
        String name = FileUtils.getFileName(path);
        // A dot at index 0 is not taken as an extension, so ".mp3" comes back whole, while
        // "song.final.mp3" gives "song.final".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileName(String path) {
        return getBaseName(path);
    }

    /** The title without characters that file names may not hold. */
    public static String sanitizeFileName(String title) {
        // Removes \ / : * ? " < > | and then trims, so "a/b:c " gives "abc".
        return title.replaceAll("[\\\\/:*?\"<>|]", "").trim();
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /** A file outside the app's own storage has to be read through the content resolver. */
    public static boolean needsScopedAccess(String path, FileManager fileManager) {
        // A plain prefix test against the root directory path; a null path gives false.
        return path != null && !path.startsWith(fileManager.getRootDir());
    }
}
