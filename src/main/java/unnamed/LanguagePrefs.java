/*
 * Reads the saved app language from private shared preferences and turns its text into a Locale,
 * split on underscores into language, country and variant; getDefaultLocale supplies the device
 * locale for when nothing is saved.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The language the user chose, as {@link LocaleManager} keeps it: the locale's string
 * ("en" or "en_US") under "key_language" in the "pref_language" preferences.
 */
public final class LanguagePrefs {
    private static final String PREFS = "pref_language";
    private static final String KEY_LANGUAGE = "key_language";

    private LanguagePrefs() {}

    /** The device's locale, used while no language has been saved. */
    public static Locale getDefaultLocale(Context context) {
        return Locale.getDefault();
    }

    /** The saved language, or null when none was saved. */
    public static Locale getSavedLocale(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (saved == null || saved.isEmpty()) {
            return null;
        }
        // The limit of 3 keeps any further underscores inside the variant: "de_DE_x_y" gives
        // language de, country DE, variant x_y.
        String[] parts = saved.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
