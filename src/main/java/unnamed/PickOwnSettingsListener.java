package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "GOTO SETTINGS" dialog of the "Pick Your Own" page: opens this app's system settings page so
 * the permanently denied permissions can be granted there.
 */
public class PickOwnSettingsListener implements ConfirmDialogListener {
    public final PickOwnFragment fragment;

    public PickOwnSettingsListener(PickOwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int buttonId, Object data) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button only closes the dialog.
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
            dialog.cancel();
            try {
                if (ActivityUtils.isActivityAlive(fragment.activity)) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
                    fragment.startActivityForResult(intent, 123);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
