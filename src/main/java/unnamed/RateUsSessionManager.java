/*
 * Tracks rate-us dialog state in a private SharedPreferences file named after the app's package:
 * launch count, rate status and when the dialog was last shown. One shared instance is created
 * lazily. init must run before the other methods, because it sets the context, preferences and
 * editor they use. Every write is committed synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Date;

public class RateUsSessionManager {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Context context;
    public static RateUsSessionManager instance;
    /**
     * Holds a key-like text until init replaces it with the formatted start time of the session.
     */
    public String sessionStartTime = "obrateusdialog_current_active_session";

    public RateUsSessionManager() {
    }

    public static RateUsSessionManager getInstance() {
        if (instance == null) {
            instance = new RateUsSessionManager();
        }
        return instance;
    }

    /**
     * Returns the AppVersionCode or throws an RuntimeException.
     */
    public Integer getAppVersionCode() {
        int versionCode;

        try {
            versionCode = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
            Log.i("ObRateUsSessionManager", "AppVersionCode: " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes an unchecked exception, so callers never get a null
            // version code.
            throw new RuntimeException("Could not get package name: " + e);
        }

        return versionCode;
    }

    public int getRateStatus() {
        // Returns 0 while no status has been saved.
        return preferences.getInt("obrateusdialog_rate_status", 0);
    }

    public void init(Context activity) {
        this.context = activity;
        // Uses the context assigned on the line before, so the two lines must stay in that order.
        preferences = activity.getSharedPreferences(context.getApplicationInfo().packageName + ".obrateusdialog", Context.MODE_PRIVATE);
        editor = preferences.edit();
        sessionStartTime = ObDateUtils.SESSION_TIME_FORMAT.format(new Date());
        Log.i("ObRateUsSessionManager", "startSessionTime changed to: " + sessionStartTime);
        // Each init reads, increments and writes back the counter, so the first run stores 1 and
        // extra init calls count as extra launches.
        int launches = preferences.getInt("obrateusdialog_number_of_app_launches", 0);
        launches++;
        Log.i("ObRateUsSessionManager", "NumberOfAppLaunches changed to: " + launches);
        editor.putInt("obrateusdialog_number_of_app_launches", launches);
        editor.commit();
    }

    public void saveLastDialogShowDate() {
        // Uses the dialog date format, which is separate from the session time format used in
        // init.
        String dateTime = ObDateUtils.DIALOG_DATE_FORMAT.format(new Date());
        Log.i("ObRateUsSessionManager", "LastDialogShowDate changed to: " + dateTime);
        editor.putString("obrateusdialog_last_dialog_show_date", dateTime);
        editor.commit();
    }

    public void setRateStatus(int status) {
        Log.i("ObRateUsSessionManager", "RateUsStatus changed to: " + status);
        editor.putInt("obrateusdialog_rate_status", status);
        editor.commit();
    }
}
