/*
 * Keeps the stock video reward counter in private preferences through one shared instance.
 * getInstance builds it once, from AppState's context or BitmapUtils.getAppContext when that is
 * null, and uses the application context when one exists; the counter is then read and written
 * through the same preferences and editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the stock video screens (preferences "obstockvideo_session"): how many rewarded
 * searches were used today, and the day of the last reward ("obstockvideo_reward_time", written
 * by the list screen).
 */
public class ObStockVidSessionManager {

    private static final String PREFS = "obstockvideo_session";
    private static final String KEY_REWARD_COUNT = "obstockvideo_reward_count";
    /**
     * Set once under the class lock in getInstance and then kept for the life of the process.
     */
    private static ObStockVidSessionManager instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private ObStockVidSessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Created on first use with the application context of AppState. */
    public static synchronized ObStockVidSessionManager getInstance() {
        if (instance == null) {
            Context context = AppState.getInstance().context;
            if (context == null) {
                context = BitmapUtils.getAppContext();
            }
            instance = new ObStockVidSessionManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Gives 0 until a count has been stored.
     */
    public int getRewardCount() {
        return preferences.getInt(KEY_REWARD_COUNT, 0);
    }

    public void setRewardCount(int count) {
        editor.putInt(KEY_REWARD_COUNT, count);
        // commit writes before it returns, so a read right after sees the new count.
        editor.commit();
    }
}
