/*
 * ConfirmDialogListener for the audio picker screens. The positive button opens the system
 * app-details page for this package, and any button closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * "Go to settings" on the permission dialog of the audio picker screens (recordings, downloads,
 * text to speech): opens this app's settings page; the screen asks for the permission again when
 * it comes back with requestCode.
 */
public class PermissionSettingsListener implements ConfirmDialogListener {
    public final Fragment fragment;
    public final int requestCode;

    public PermissionSettingsListener(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // The activity supplies the package name, and the fragment has to be attached to start an
        // activity for a result, so both are checked.
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getActivity() != null && fragment.isAdded()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI with this app's package name chooses which app's details page opens.
            intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            // Started for a result, so the fragment's onActivityResult gets requestCode when the
            // user comes back.
            fragment.startActivityForResult(intent, requestCode);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
