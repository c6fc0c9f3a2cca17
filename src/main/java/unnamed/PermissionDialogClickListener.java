/*
 * Handles the buttons of a dialog about a permission. The positive button closes the dialog and
 * opens this app's details screen in system settings, for a result. The negative button only
 * closes the dialog. Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PermissionDialogClickListener implements SaveDialogListener {
    public final TextToSpeechFragment fragment;
    public final int permissionRequestCode;

    public PermissionDialogClickListener(TextToSpeechFragment fragment, int permissionRequestCode) {
        this.fragment = fragment;
        this.permissionRequestCode = permissionRequestCode;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object context) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The dialog is cancelled first. If the activity is invalid or the fragment isn't
                // added, settings are not opened.
                dialog.cancel();
                // Opens this app's details screen in the system settings.
                if (ActivityUtils.isActivityValid(this.fragment.activity) && this.fragment.isAdded()) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", this.fragment.activity.getPackageName(), null));
                    // The result comes back to the fragment under permissionRequestCode.
                    this.fragment.startActivityForResult(intent, this.permissionRequestCode);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    }

}
