/*
 * Play Core install-state listener for a flexible update that logs every status. DOWNLOADED asks
 * the manager to show its install snackbar. INSTALLED, FAILED and CANCELED are final, so the
 * listener removes itself from the manager's AppUpdateManager, and only FAILED is passed on, with
 * the install error code and no exception.
 */
package unnamed;

import android.util.Log;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Follows a flexible update: once it is downloaded the install snackbar is shown; once it is
 * installed (or has failed) the listener unregisters itself.
 */
public final class InstallStateHandler implements InstallStateUpdatedListener {
    public final InAppUpdateManager manager;

    public InstallStateHandler(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        int status = state.installStatus();
        Log.i("ObInAppUpdateConfgMngr", "onStateUpdate: installStatus " + status);
        if (status == InstallStatus.DOWNLOADED) {
            manager.showUpdateSnackbar();
        } else if (status == InstallStatus.INSTALLED || status == InstallStatus.FAILED || status == InstallStatus.CANCELED) {
            // The manager's appUpdateManager is checked, since it can already be null when a final
            // state arrives.
            if (manager.appUpdateManager != null) {
                manager.appUpdateManager.unregisterListener(this);
            }
            if (status == InstallStatus.FAILED) {
                manager.onUpdateFailed(state.installErrorCode(), null);
            }
        }
    }
}
