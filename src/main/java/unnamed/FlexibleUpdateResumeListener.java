/*
 * Play update-info callback used when the host screen resumes; it reacts to only one install state
 * and hands the rest of the work back to the shared InAppUpdateManager.
 */
package unnamed;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * On resume: a flexible update that finished downloading while the app was away gets its install
 * snackbar again.
 */
public final class FlexibleUpdateResumeListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public FlexibleUpdateResumeListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Other statuses, such as still downloading or already installed, leave the screen as it
        // is.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            Log.e("ObInAppUpdateConfgMngr", "[onResume]: flexible update downloaded ");
            manager.showUpdateSnackbar();
        }
    }
}
