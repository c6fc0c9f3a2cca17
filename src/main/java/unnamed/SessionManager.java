/*
 * Process-wide holder for the ads library's context and preferences. The fields are public and
 * stay null until AdManager2 sets them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session state of the in-house ads library: its app id, sync times and session token. AdManager2
 * fills context, preferences and editor when it initialises the library.
 */
public class SessionManager {
    public static SessionManager instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Created on the first call and kept in the static field for later calls.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** The advertising category id stored by AdManager2; 0 before it is stored. */
    public int getAppId() {
        // preferences must be set first; called before then, this throws a NullPointerException.
        return preferences.getInt("app_id", 0);
    }

    /** Purchase state is the app's own, held by PremiumManager. */
    public boolean isPurchased() {
        return PremiumManager.getInstance().isPurchased();
    }
}
