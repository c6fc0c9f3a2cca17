/*
 * Callbacks from the font picker to its host; only the token callback must be implemented.
 */
package unnamed;

import android.util.Log;

/**
 * Listener that the font picker host registers in FontManager.listener (the font screen). The
 * help screens and catalog requests report through it.
 */
public interface FontListener {

    /** A new session token was obtained for the font server. */
    void saveSessionToken(String sessionToken);

    /** A help page failed to load for a reason other than being offline. */
    default void onWebViewError(int errorCode, String description, String failingUrl) {
        // The default only logs a warning, so hosts that ignore help-page errors need not override
        // it.
        Log.w("FontListener", "WebView error " + errorCode + " " + description + " at " + failingUrl);
    }
}
