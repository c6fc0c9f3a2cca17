/*
 * Static helpers: three names lead to one context usability check, one method reads network
 * connectivity, and one returns the current time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small checks of the stock video screens.
 */
public class ObStockVidAppUtils {

    /**
     * True when the context is usable for UI work: not null and, for an activity, neither
     * finishing nor destroyed. (The screens call this before touching views or showing dialogs.)
     */
    public static boolean isNetworkAvailable(Context context) {
        return isActivityValid(context);
    }

    public static boolean isActivityValid(Context context) {
        if (context == null) {
            return false;
        }
        // Only activities can be finishing or destroyed; any other non-null context, such as the
        // application context, counts as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed is checked as well, since an activity can be destroyed without
            // isFinishing having been true, for example after a configuration change.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isValidActivity(Context context) {
        return isActivityValid(context);
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing manager and no active network all answer false.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // It must be connected, not just connecting; a network still being set up counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /** The current time in ms, stored as the day of the last reward. */
    public static Long getDate() {
        // Epoch milliseconds from the system clock, boxed into a Long; changing the device clock
        // changes the value.
        return System.currentTimeMillis();
    }
}
