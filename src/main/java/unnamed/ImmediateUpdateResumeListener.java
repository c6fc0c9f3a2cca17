/*
 * Play Core success listener checked on resume. Only when the update availability is
 * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS does it relaunch the IMMEDIATE flow, through the
 * manager's AppUpdateManager, with the manager's activity and the shared updateRequestCode, so the
 * result lands where the first flow's did. Any other availability is ignored.
 */
package unnamed;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * On resume: an immediate update that was started but not finished is brought back to the front,
 * so the user cannot skip it by leaving the app.
 */
public final class ImmediateUpdateResumeListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public ImmediateUpdateResumeListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            Log.e("ObInAppUpdateConfgMngr", "[onResume]: restart immediate update ");
            try {
                manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, manager.activity, InAppUpdateManager.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                // A relaunch that cannot be sent is reported to the manager with code 101 and the
                // exception.
                manager.onUpdateFailed(101, e);
                e.printStackTrace();
            }
        }
    }
}
