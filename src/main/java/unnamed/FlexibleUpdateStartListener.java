/*
 * Callback for the update-info request of the flexible flow: it checks the reported state and,
 * when both conditions hold, asks the manager's AppUpdateManager to show the update prompt on the
 * manager's activity; a failure to launch goes to the manager.
 */
package unnamed;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Handles the Play update-info result by starting a flexible (background) update when one is
 * available and allowed.
 */
public final class FlexibleUpdateStartListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public FlexibleUpdateStartListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        Log.e("ObInAppUpdateConfgMngr", "handleFlexibleUpdate:updateAvailability() " + info.updateAvailability());
        // Both tests are needed: an update can be available yet allowed only as an immediate
        // update, and then nothing is started here.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // The prompt's result returns to the activity under updateRequestCode.
                manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, manager.activity, InAppUpdateManager.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                manager.onUpdateFailed(101, e);
                e.printStackTrace();
            }
        }
    }
}
