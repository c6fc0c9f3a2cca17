/*
 * Play Core success callback for an AppUpdateInfo query: when the update has already been
 * downloaded, it asks the InAppUpdateManager to show its snackbar and logs the update-availability
 * code; other install statuses are ignored.
 */
package unnamed;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener
        implements OnSuccessListener {

    public final InAppUpdateManager manager;

    public AppUpdateSuccessListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not an AppUpdateInfo throws ClassCastException here.
        AppUpdateInfo info = (AppUpdateInfo) result;
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.showUpdateSnackbar();
            Log.e("ObInAppUpdateConfgMngr",  "checkNewAppVersionState():F resume Code: " + info.updateAvailability());
        }
    }
}
