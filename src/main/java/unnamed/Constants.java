/*
 * App-wide constants; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** Shared constants; TAG is the log tag the screens without their own use. */
public final class Constants {
    public static final String TAG = "BusinessCard";

    private Constants() {
    }
}
