/*
 * Static text helpers that join strings and objects into new or caller-supplied StringBuilders,
 * alongside small forwarding helpers for Android bundles, session tokens, font family lists, view
 * inflation, logging and Crashlytics reporting. The class holds no state, and every method works
 * only on its arguments. In each group one core method does the work and the differently named
 * methods forward to it unchanged. This keeps, for example, every Crashlytics call behind a single
 * null check.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * String and StringBuilder shortcuts, plus the small shared helpers that sit next to them
 * (session saving, font family counts, crash logging, view inflation).
 */
public class StringUtils {

    // ---- concatenation ----

    public static String concat(String first, String second) {
        // Java string concatenation turns a null argument into the text "null" rather than
        // throwing.
        return first + second;
    }

    public static String concat(String... parts) {
        // A fresh builder is used, so the result holds only these parts; an empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder sb, Object... parts) {
        // Appends onto the caller's builder, so its earlier text stays in front and the builder
        // keeps the parts afterwards; e.g. a builder holding "a" with parts 1 and 'b' returns
        // "a1b".
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        // The long is rendered in decimal; "id=" with 42 gives "id=42".
        return prefix + value;
    }

    public static String concatWithInt(StringBuilder sb, String first, String second, int value) {
        // Mutates the given builder; a builder holding "x" with "a", "b", 3 returns "xab3".
        return sb.append(first).append(second).append(value).toString();
    }

    public static String concatWithString(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }

    // ---- builders ----

    public static StringBuilder newBuilder(String start) {
        // Called with one String, this overload wins over the Object varargs one. It backs
        // builder, newStringBuilder, builderOf, startBuilder and StringBuilderUtils.create. A null
        // start becomes "null".
        return new StringBuilder().append(start);
    }

    /** A builder holding all the parts in order. */
    public static StringBuilder newBuilder(Object... parts) {
        // Unlike the String overload, this appends any number of objects, each through its
        // toString form.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOfPair(String first, String second) {
        // Returns the builder, not a String, so callers can keep appending.
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return builderOfPair(first, second);
    }

    public static StringBuilder concatBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder debugBuilder(String first, String second, String third) {
        return concatBuilder(first, second, third);
    }

    // ---- appending to a builder ----

    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        // Returns the same builder for chaining, whereas appendAndBuild returns its text.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        // appendPath, buildPath and buildString all land here with exactly two parts, the value
        // then the suffix.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendPath(StringBuilder sb, Object value, String suffix) {
        return appendAndBuild(sb, value, suffix);
    }

    public static String buildPath(StringBuilder sb, Object value, String suffix) {
        return appendAndBuild(sb, value, suffix);
    }

    public static String buildString(StringBuilder sb, Object value, String suffix) {
        return appendAndBuild(sb, value, suffix);
    }

    /** Appends the value and the closing character and returns the whole text. */
    public static String appendLast(StringBuilder sb, Object value, char last) {
        // The char overload of append adds the character itself, not its numeric code; value 5
        // with ')' appends "5)".
        return sb.append(value).append(last).toString();
    }

    /** Appends value, the closing quote, then the start of the next field. */
    public static StringBuilder appendQuoted(StringBuilder sb, Object value, char quote, String next) {
        // Returns the builder so the caller can go on to the next field's value; nothing is closed
        // after next.
        return sb.append(value).append(quote).append(next);
    }

    // ---- bundles ----

    public static Bundle createBundle(String key1, int value1, String key2, int value2) {
        // When key1 equals key2 the second putInt replaces the first, leaving one entry holding
        // value2.
        Bundle bundle = new Bundle();
        bundle.putInt(key1, value1);
        bundle.putInt(key2, value2);
        return bundle;
    }

    public static Bundle bundleOf(String key1, int value1, String key2, int value2) {
        return createBundle(key1, value1, key2, value2);
    }

    // ---- session tokens ----

    /** Stores the session token of a login response in the premium manager. */
    public static void saveSession(SessionResponse2 response, PremiumManager premiumManager) {
        // The whole response object is handed over; saveSessionToken and saveSessionResponse
        // forward here.
        premiumManager.setToken(response);
    }

    public static void saveSessionToken(SessionResponse2 response, PremiumManager premiumManager) {
        saveSession(response, premiumManager);
    }

    public static void saveSessionResponse(SessionResponse2 response, PremiumManager premiumManager) {
        saveSession(response, premiumManager);
    }

    // ---- font family lists ----

    public static int getFontFamilyCount(FontFamilyResponse response) {
        // The count aliases below all forward here, so each of them reads the same list.
        return response.getData().getFontFamily().size();
    }

    public static int fontFamilyCount(FontFamilyResponse response) {
        return getFontFamilyCount(response);
    }

    public static int countFontFamilies(FontFamilyResponse response) {
        return getFontFamilyCount(response);
    }

    public static int countOf(FontFamilyResponse response) {
        return getFontFamilyCount(response);
    }

    public static FontCatalog getFontFamilyAt(FontFamilyResponse response, int index) {
        // Valid indices run from 0 to getFontFamilyCount minus 1 for the same response.
        return response.getData().getFontFamily().get(index);
    }

    public static int getFamilyCount(FontFamilyResponse response) {
        return getFontFamilyCount(response);
    }

    public static FontCatalog getFamilyAt(FontFamilyResponse response, int index) {
        return getFontFamilyAt(response, index);
    }

    public static FontCatalog fontFamilyAt(FontFamilyResponse response, int index) {
        return getFontFamilyAt(response, index);
    }

    // ---- arithmetic ----

    /** (a - b) * fraction + start: a linear step from b towards a, offset from start. */
    public static float interpolate(float a, float b, float fraction, float start) {
        // With a=10, b=4, fraction=0.5 and start=4, the result is 6*0.5+4 = 7, halfway from 4 to
        // 10; a fraction of 0 always returns start.
        return (a - b) * fraction + start;
    }

    // ---- activity and views ----

    public static boolean isValidActivity(Activity activity) {
        // The answer comes entirely from ActivityUtils.isActivityAlive.
        return ActivityUtils.isActivityAlive(activity);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater uses the parent's context, while attachment uses root. With attachToRoot
        // true and a non-null root, LayoutInflater returns root rather than the inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layoutId, root, attachToRoot);
    }

    // ---- logging ----

    /** Logs prefix + value at debug level under the tag. */
    public static void logMessage(String prefix, Object value, String tag) {
        // Arguments arrive as prefix, value, tag but Log.d takes the tag first. logValue,
        // logConcat and logWithPrefix forward here.
        Log.d(tag, prefix + value);
    }

    public static void logInfo(String prefix, Object value, String tag) {
        // Same as logMessage but at info level.
        Log.i(tag, prefix + value);
    }

    public static void logValue(String prefix, Object value, String tag) {
        logMessage(prefix, value, tag);
    }

    public static void logConcat(String prefix, Object value, String tag) {
        logMessage(prefix, value, tag);
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        logMessage(prefix, value, tag);
    }

    /** Records the message as a non-fatal exception in Crashlytics. */
    public static void logToCrashlytics(String message, FirebaseCrashlytics crashlytics) {
        // A null client makes the call a silent no-op instead of throwing.
        if (crashlytics != null) {
            // The new Throwable carries the message and a stack trace of this point and is
            // recorded as non-fatal, so the app keeps running. The six aliases below forward here.
            crashlytics.recordException(new Throwable(message));
        }
    }

    public static void logCrashlytics(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }

    public static void logCrash(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }

    public static void recordCrash(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }

    public static void recordError(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }

    public static void recordException(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }

    public static void recordLog(String message, FirebaseCrashlytics crashlytics) {
        logToCrashlytics(message, crashlytics);
    }
}
