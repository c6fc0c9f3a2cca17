package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Small checks of the text-to-speech screen: whether a context can still be used for UI work,
 * and a time-stamped file name.
 */
public final class ExtensionsKt {

    private ExtensionsKt() {
    }

    /** false for null, and for an activity that is finishing or destroyed; other contexts are usable. */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** prefix + "_" + the current time to the millisecond, e.g. "tts_text_20240101_120000_000". */
    public static String generateFileName(String prefix) {
        return FileUtils.generateFileName(prefix);
    }
}
