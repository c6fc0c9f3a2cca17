/*
 * Receives the AppUpdateInfo result and starts an immediate in-app update when one is available.
 * It uses the manager's appUpdateManager, activity and updateRequestCode to do this. A failure to
 * launch the update flow is reported back to the manager, and other availability states are only
 * logged.
 */
package unnamed;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class InAppUpdateSuccessListener
        implements OnSuccessListener {
    public final InAppUpdateManager manager;

    public InAppUpdateSuccessListener(InAppUpdateManager inappupdatemanager) {

        manager = inappupdatemanager;
    }

    @Override
    public final void onSuccess(Object obj) {
        InAppUpdateManager inappupdatemanager = manager;
        AppUpdateInfo appupdateinfo = (AppUpdateInfo) obj;
        inappupdatemanager.getClass();
        Log.e("ObInAppUpdateConfgMngr", "handleImmediateUpdate:updateAvailability() " + appupdateinfo.updateAvailability());
        // In Play Core's UpdateAvailability constants, 2 means an update is available and 1 means
        // none is available, which matches the log messages.
        if (appupdateinfo.updateAvailability() == 2) {
            try {
                Log.e("ObInAppUpdateConfgMngr", "handleImmediateUpdate:start immediate update ");
                // The update type argument 1 is Play Core's immediate update type. The result
                // comes back to the activity under updateRequestCode.
                inappupdatemanager.appUpdateManager.startUpdateFlowForResult(appupdateinfo, 1, inappupdatemanager.activity, InAppUpdateManager.updateRequestCode);
            } catch (IntentSender.SendIntentException sendintentexception) {
                // The manager is told of the failure with code 101 before the stack trace is
                // printed.
                inappupdatemanager.onUpdateFailed(101, sendintentexception);
                sendintentexception.printStackTrace();
            }
        } else if (appupdateinfo.updateAvailability() == 1)
            Log.e("ObInAppUpdateConfgMngr", "handleImmediateUpdate:update not available ");
        else
            Log.e("ObInAppUpdateConfgMngr", "handleImmediateUpdate:something else ");
    }
}
