/*
 * Stores a reward count in SharedPreferences under one key behind a lazily created singleton;
 * getRewardCount returns 0 when nothing is stored, and setRewardCount logs the new value and
 * commits it synchronously.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class StockVidSessionManager {

    // Shared Preferences
    public SharedPreferences prefs;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Context
    public Context context;

    // Singleton (lazy initialization)
    public static StockVidSessionManager instance;

    public static StockVidSessionManager getInstance(){
        if(instance == null){
            instance = new StockVidSessionManager();
        }
        return instance;
    }


    /**
     * Requires prefs to be assigned first, or this throws NullPointerException; setRewardCount
     * likewise needs editor.
     */
    public int getRewardCount(){
        return prefs.getInt("obstockvideo_reward_count", 0);
    }

    @SuppressLint("LongLogTag")
    public void setRewardCount(int rewardCount){
        Log.i("ObSVidSessionManager","RewardCount changed to: " + rewardCount);
        editor.putInt("obstockvideo_reward_count", rewardCount);
        editor.commit();
    }

}
