/*
 * A Dexter callback for a PickOwnFragment permission request. When every permission is granted, it
 * offers a two-option camera dialog handled by CameraOptionListener; when any is permanently
 * denied, it shows a settings prompt handled by PickOwnSettingsListener. A report whose denials
 * are all temporary matches neither branch and shows nothing.
 */
package unnamed;

import android.app.Dialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {

    public final PickOwnFragment fragment;
    public PermissionsListener(PickOwnFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            ArrayList<String> options = new ArrayList<>();
            options.add("Capture Image");
            options.add("Choose Image");
            OptionListDialog optionsDialog = OptionListDialog.newInstance(options, "Camera Options:", false);
            optionsDialog.listener = new CameraOptionListener(fragment);
            // The granted branch checks fragment.activity while the denial branch checks
            // fragment.context; both also require the fragment to be added.
            if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                Dialog dialog = optionsDialog.createDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            if (ActivityUtils.isActivityAlive(fragment.context)) {

                String title = "Need Permissions !";
                String msg = "This app needs permission to use this feature. You can grant them in app settings.";

                ConfirmDialog settingsDialog = ConfirmDialog.newInstance(title, msg,
                        "GOTO SETTINGS", "Cancel", "");
                settingsDialog.listener = new PickOwnSettingsListener(fragment);


                Dialog dialog = null;
                if (ActivityUtils.isActivityAlive(fragment.context)) {
                    if (fragment.isAdded()) {
                        dialog = settingsDialog.createDialog(fragment.context);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
            }
        }


    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

        // Continuing the request at once skips any rationale UI; Dexter then carries on with the
        // request, and its answers arrive in onPermissionsChecked.
        token.continuePermissionRequest();
    }
}
