/*
 * A single helper that builds the timestamp string for new recording rows by delegating to
 * AdLoaderB.formatNow.
 */
package unnamed;

/**
 * Timestamps for database rows.
 */
public class DateTimeUtils {

    /** The current time as "yyyy-MM-dd HH:mm:ss", the form the recording table stores. */
    public static String getCurrentDateTime() {
        return AdLoaderB.formatNow();
    }
}
