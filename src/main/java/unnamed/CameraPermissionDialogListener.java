package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Answer to the background picker's "Need Permissions" prompt for the camera and microphone
 * permissions: the positive button opens this app's page in the system settings for result 456,
 * so that BackgroundPickFragment asks again (requestCameraPermissions) on return; Cancel only
 * closes it.
 */
public class CameraPermissionDialogListener implements ConfirmDialogListener {
    public final BackgroundPickFragment fragment;

    public CameraPermissionDialogListener(BackgroundPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
            fragment.startActivityForResult(intent, 456);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
