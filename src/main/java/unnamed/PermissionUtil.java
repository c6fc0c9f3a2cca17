/*
 * Static helpers. isContextValid unwraps a context down to its Activity and checks that it can
 * still show UI, and isGranted and canShowDialog just call it. The hex helpers turn colour text
 * into forms Color.parseColor accepts: each starts from digits, which strips '#', then stripAlpha
 * keeps the RGB part and padLeft fills with leading zeros.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context checks done before a picker is built or touched, and the hex-string helpers of the
 * colour pickers. Hex helpers accept input with or without '#'.
 */
public class PermissionUtil {

    /** True while the context can still show UI: an Activity must be neither finishing nor destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // Theme wrappers (e.g. ColorPickerSource) are unwrapped to the activity they hold.
        while (!(base instanceof Activity) && base instanceof ContextWrapper
                && ((ContextWrapper) base).getBaseContext() != null
                && ((ContextWrapper) base).getBaseContext() != base) {
            // The loop stops at an Activity, at a non-wrapper, or at a wrapper whose base is null
            // or itself, so it cannot run forever.
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context with no Activity behind it, such as the application context, counts as valid.
        return true;
    }

    /** Whether a dialog may be created for this activity. */
    public static boolean isGranted(Activity activity) {
        return isContextValid(activity);
    }

    public static boolean canShowDialog(Activity activity) {
        return isContextValid(activity);
    }

    public static boolean isEnabled(boolean flag) {
        // Returns its argument unchanged.
        return flag;
    }

    public static String withHashPrefix(String hex) {
        if (hex == null) {
            // A null input gives just "#".
            return "#";
        }
        return hex.startsWith("#") ? hex : "#" + hex;
    }

    /** The bare digits of a colour string: '#' and spaces removed. */
    private static String digits(String hex) {
        // Every '#' is removed, but trim takes off spaces only at the ends.
        return hex == null ? "" : hex.replace("#", "").trim();
    }

    /** The last six digits (RGB) without '#'; longer ARGB input loses its alpha part. */
    public static String stripAlpha(String hex) {
        String d = digits(hex);
        // Example: "80FF0000" gives "FF0000"; input of six digits or fewer comes back unchanged.
        return d.length() > 6 ? d.substring(d.length() - 6) : d;
    }

    private static String padLeft(String d, int length) {
        StringBuilder builder = new StringBuilder(d);
        // Never shortens: input already at the length or longer comes back unchanged.
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /** "#RRGGBB" for Color.parseColor. */
    public static String toRgbHex(String hex) {
        // Example: "#abc" gives "#000abc".
        return "#" + padLeft(stripAlpha(hex), 6);
    }

    /** "#AARRGGBB"; six-digit input is taken as opaque. */
    public static String toArgbHex(String hex) {
        String d = digits(hex);
        if (d.length() <= 6) {
            // Example: "#abc" gives "#ff000abc".
            return "#ff" + padLeft(d, 6);
        }
        // When there are more than eight digits, only the last eight are kept.
        return "#" + padLeft(d.length() > 8 ? d.substring(d.length() - 8) : d, 8);
    }

    /** A colour string that Color.parseColor accepts: "#RRGGBB" or "#AARRGGBB". */
    public static String normalizeHex(String hex) {
        String d = digits(hex);
        // Seven digits count as ARGB and are padded: "1234567" gives "#01234567".
        return d.length() > 6 ? toArgbHex(d) : toRgbHex(d);
    }

    /** The six RGB digits, upper case, as shown in a hex field. */
    public static String formatHex(String hex) {
        // Example: "#80ff0000" gives "FF0000".
        return padLeft(stripAlpha(hex), 6).toUpperCase();
    }
}
