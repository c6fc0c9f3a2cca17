/*
 * Dialog callback that acts only on the positive button. It cancels the dialog and then opens the
 * system application-details settings page for this app's package. Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ui.activity.EditActivity;

public class PermissionSettingsListener2 implements ConfirmDialogListener {

    public final EditActivity activity;

    public PermissionSettingsListener2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int buttonType, Object targetType) {
        if (DialogInterface.BUTTON_POSITIVE == buttonType) {
            dialog.cancel();
            // The settings screen is not launched when ActivityUtils.isActivityValid rejects the
            // activity. Request code 123 identifies the result when it returns to the activity.
            if (ActivityUtils.isActivityValid(activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 123);
            }
        }
    }

}
