/*
 * Gathers debug and error logging with many thin string-building, inflating and session helpers,
 * most of them passing straight through to StringUtils. logTag names its caller by walking the
 * current thread's stack and skipping thread, VM and helper-class frames. Several methods are
 * plain aliases of one StringUtils call, so changing that call changes all of them.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logging and message-building helpers.
 */
public class LogUtils {

    public static final String TAG = "LogUtils";

    /** Logs which method reached this point (class.method:line of the caller). */
    public static void logTag() {
        // Logged at debug level under the fixed LogUtils tag, whichever class called it.
        Log.d(TAG, callerOf());
    }

    /**
     * "Class.method:line" of the code that called the logging helper: the first stack frame
     * outside the VM's own frames and the helper classes.
     */
    static String callerOf() {
        // getStackTrace lists the newest frame first, so the first frame that survives the filter
        // is the nearest caller outside the helpers.
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            String cls = e.getClassName();
            // Skips Thread.getStackTrace itself, VM stack frames and the helper classes. When the
            // call passes through BitmapUtils or ActivityUtils, it therefore names the code that
            // called them, e.g. "Foo.bar:" plus the source line.
            if (cls.startsWith("java.lang.Thread") || cls.startsWith("dalvik.system.")
                    || cls.equals(LogUtils.class.getName()) || cls.equals(BitmapUtils.class.getName())
                    || cls.equals(ActivityUtils.class.getName())) {
                continue;
            }
            return cls + "." + e.getMethodName() + ":" + e.getLineNumber();
        }
        // Only when every frame was filtered out.
        return "unknown";
    }

    public static void logValue(String prefix, Object value, String tag) {
        // Plain string concatenation, so a null value prints as "null".
        Log.d(tag, prefix + value);
    }

    public static void logError(String prefix, Object value, String tag) {
        Log.e(tag, prefix + value);
    }

    public static void logToCrashlytics(String message, FirebaseCrashlytics crashlytics) {
        StringUtils.logToCrashlytics(message, crashlytics);
    }

    public static String formatMessage(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder sb, Object... parts) {
        return StringUtils.concat(sb, parts);
    }

    public static StringBuilder newBuilder(String start) {
        return StringUtils.newBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return StringUtils.newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return StringUtils.newBuilder(start);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return StringUtils.builderOfPair(first, second);
    }

    /**
     * ("item ", 3, "/") gives a builder holding "item 3/".
     */
    public static StringBuilder newIndexedBuilder(String prefix, int index, String suffix) {
        return new StringBuilder().append(prefix).append(index).append(suffix);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return StringUtils.appendAndBuild(sb, value, suffix);
    }

    public static StringBuilder appendQuoted(StringBuilder sb, Object value, char quote, String next) {
        return StringUtils.appendQuoted(sb, value, quote, next);
    }

    /** Appends the value and the closing character and returns the whole text. */
    public static String appendValue(StringBuilder sb, Object value, char last) {
        return StringUtils.appendLast(sb, value, last);
    }

    public static StringBuilder appendValue(StringBuilder sb, Object value, char quote, String next) {
        return StringUtils.appendQuoted(sb, value, quote, next);
    }

    public static float interpolate(float a, float b, float fraction, float start) {
        return StringUtils.interpolate(a, b, fraction, start);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return StringUtils.inflate(parent, layoutId, root, attachToRoot);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return StringUtils.inflate(parent, layoutId, root, attachToRoot);
    }

    /** Stores the session token of a login response in the premium manager. */
    public static void saveLoginResponse(AppListResponse response, PremiumManager premiumManager) {
        StringUtils.saveSession(response, premiumManager);
    }

    /** Stores the session token of a login response in the picker configuration. */
    public static void saveSessionToken(AppListResponse response, PremiumManager appConfig) {
        // The caller must pass a response whose getResponse() is non-null; nothing here checks it.
        appConfig.setSessionToken(response.getResponse().getSessionToken());
    }
}
