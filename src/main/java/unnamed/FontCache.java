/*
 * Process-wide singleton holding the font catalog JSON; until the preference objects are set,
 * reads return empty text and writes are dropped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Font catalog JSON kept in the font picker's shared preferences. FontManager.init sets context,
 * prefs and editor before anything reads or writes.
 */
public class FontCache {

    private static final String KEY_FONT_JSON = "ob_font_json";

    private static FontCache instance;

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /** The cached catalog JSON, or "" when nothing is stored yet. */
    public String getJson() {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(KEY_FONT_JSON, "");
    }

    public void saveJson(String json) {
        // Before setup the JSON is dropped, so the next getJson still returns empty text.
        if (editor == null) {
            return;
        }
        editor.putString(KEY_FONT_JSON, json);
        // commit writes to storage before returning, unlike apply.
        editor.commit();
    }
}
