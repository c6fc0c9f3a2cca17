/*
 * Acts only on the dialog's positive button (-1, DialogInterface.BUTTON_POSITIVE): it closes the
 * dialog and, if the fragment's activity is alive, opens the system details page for this app's
 * own package. The fragment starts that page with request code 123; other buttons are ignored and
 * failures are printed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class SettingsDialogListener implements ConfirmDialogListener {
    public final EditorFragment fragment;

    public SettingsDialogListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int buttonId,  Object bundleObjects) {
        if (buttonId == -1) {
            dialog.cancel();
            EditorFragment fragment = this.fragment;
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
