/*
 * Writes info-level lines built from a label and a value, either at once or through a builder.
 * createBuilder starts that builder, and logNamedValue appends the value to that same builder
 * before logging it.
 */
package unnamed;

import android.util.Log;

/**
 * Info-level logging of named values for the stock video screens.
 */
public class LogHelper {

    /** A builder that starts with the label. */
    public static StringBuilder createBuilder(String label) {
        return new StringBuilder(label);
    }

    /** Logs the builder's text followed by the value under tag. */
    public static void logNamedValue(StringBuilder builder, String value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    /** Logs label + value under tag. */
    public static void logValue(String label, String value, String tag) {
        Log.i(tag, label + value);
    }
}
