/*
 * Runs Google Play in-app updates for one activity through a single shared instance. init stores
 * the activity and request code, creates an AppUpdateManager and picks immediate or flexible mode
 * by comparing priority with two thresholds. It then passes the fetched update info to a success
 * listener for that mode, and flexible mode also registers an install-state listener. onResume
 * fetches the info again for the chosen mode, and showUpdateSnackbar offers an INSTALL action over
 * the activity. init must run before onResume, because updateType starts at -1 and
 * appUpdateManager starts null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.ui.activity.NEWBusinessCardMainActivity;

public class InAppUpdateManager {

    public static InAppUpdateManager instance;

    public AppUpdateManager appUpdateManager;
    public UpdateCallback callback;
    /**
     * Static, so each init call overwrites it for every user of the class.
     */
    public static int updateRequestCode = 10110;
    /**
     * -1 means no mode is chosen. onResume then does nothing.
     */
    public int updateType = -1;
    public int priority = 0;
    public int immediateThreshold = 0;
    public int flexibleThreshold = 0;
    public boolean enabled = true;
    public String installMessage = "Ready to Install";
    public Activity activity;
    /**
     * Built with this manager, so install-state events can reach its fields. init registers it
     * only in flexible mode.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateHandler(this);

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static InAppUpdateManager getInstance() {
        if (instance == null) {
            instance = new InAppUpdateManager();
        }
        return instance;
    }

    /**
     * A null context counts as dead. A non-Activity context counts as alive. An Activity counts as
     * alive only while it is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return (activity.isDestroyed() || activity.isFinishing()) ? false : true;
            } else {
                return true;
            }
        }
    }

    public interface UpdateCallback {
    }

    //onResume
    public InAppUpdateManager onResume() {
        // Resumes only the mode init chose. Immediate mode also needs a live activity. Flexible
        // mode checks only that the manager exists.
        Log.e("ObInAppUpdateConfgMngr", "[onResume]");
        if (enabled) {
            //Immediate Update
            if (updateType == AppUpdateType.IMMEDIATE) {
                Log.e("ObInAppUpdateConfgMngr", "[checkNewAppVersionState]: resume immediate update ");
                if (appUpdateManager != null && isActivityAlive(activity)) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ImmediateUpdateResumeListener(this));
                }
            }
            //Flexible update
            if (updateType == AppUpdateType.FLEXIBLE) {
                Log.e("ObInAppUpdateConfgMngr", "[checkNewAppVersionState]: resume flexible update ");
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new FlexibleUpdateResumeListener(this));
                }
            }
        }
        return this;
    }

    public final void showUpdateSnackbar() {
        // Shows the bar only while the activity is alive and has a window with a decor view.
        if (isActivityAlive(activity) && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            View view = activity.getWindow().getDecorView();
            // LENGTH_INDEFINITE keeps the message up until the user acts on it or it is dismissed
            // in code.
            Snackbar snackbar = Snackbar.make(view.findViewById(android.R.id.content), installMessage, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", new AppUpdateClickListener(this));
            snackbar.setTextColor(activity.getResources().getColor(ColorIds.obInAppUpdateSnackMsgTxtColor));
            snackbar.setActionTextColor(activity.getResources().getColor(ColorIds.obInAppUpdateSnackActionTxtColor));
            snackbar.getView().setBackgroundColor(activity.getResources().getColor(ColorIds.obInAppUpdateSnackBgColor));
            snackbar.show();
        }
    }

    public final void onUpdateFailed(final int code, final Throwable e) {
        if (callback != null) {
            ((NEWBusinessCardMainActivity) callback).getClass();
        }
    }

    //Initialize auto-updates
    public void init(final Activity act, int update_request_id) {
        // The activity and request code are stored before the liveness check, so they change even
        // when init returns early.
        activity = act;
        updateRequestCode = update_request_id;
        Log.i("ObInAppUpdateConfgMngr", "init: ");
        if (!isActivityAlive(activity)) return;

        if (!enabled) {
            Log.e("ObInAppUpdateConfgMngr", "In-App Update is not Enable");
            return;
        }

        appUpdateManager = AppUpdateManagerFactory.create(activity);

        // Start an update.
        if (priority < immediateThreshold) {
            // Immediate is tested first, so it wins when both thresholds exceed priority. All
            // three start at 0, and 0 < 0 is false, so neither mode starts until a threshold is
            // raised.
            Log.e("ObInAppUpdateConfgMngr", "START IMMEDIATE UPDATE ");
            updateType = AppUpdateType.IMMEDIATE;
            if (appUpdateManager != null && isActivityAlive(activity)) {
                Log.e("ObInAppUpdateConfgMngr", "[handleImmediateUpdate] ");
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateSuccessListener(this));

            }
        } else if (priority < flexibleThreshold) {
            Log.e("ObInAppUpdateConfgMngr", "START FLEXIBLE UPDATE ");
            if (appUpdateManager != null && installStateListener != null) {
                // The listener is registered before the update info is requested, so install
                // progress for this flexible update is delivered.
                appUpdateManager.registerListener(installStateListener);
                updateType = AppUpdateType.FLEXIBLE;
                if (appUpdateManager != null && isActivityAlive(activity)) {
                    Log.e("ObInAppUpdateConfgMngr", "[handleFlexibleUpdate] ");
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new FlexibleUpdateStartListener(this));
                }

            }
        } else {
            // Marks that no update mode is active.
            updateType = -1;
            Log.e("ObInAppUpdateConfgMngr", "Don't Show Update Dialog");
        }
    }
}
