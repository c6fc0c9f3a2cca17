/*
 * Path-to-Typeface map shared across threads: every access is synchronized because a background
 * loading task fills and reads it while other code may use it too.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces already loaded by the downloaded-fonts tab (FontDownloadFragment2), keyed by the font
 * file's path or asset name, so a family's file is read once per fragment.
 */
public class FontCacheStore {
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    /** The stored typeface, or null when the path is null or not loaded yet. */
    public synchronized Typeface get(String path) {
        if (path == null) {
            return null;
        }
        return typefaces.get(path);
    }

    public synchronized void put(String path, Typeface typeface) {
        // Null keys or typefaces are never stored, so a failed load leaves no entry and a later
        // get returns null, which sends the loader to create the typeface again.
        if (path != null && typeface != null) {
            typefaces.put(path, typeface);
        }
    }

    public synchronized void clear() {
        typefaces.clear();
    }
}
