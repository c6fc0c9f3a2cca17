/*
 * ConfirmDialogListener whose positive button sends the music list to its app settings page with
 * requestCode.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "Go to settings" on the permission dialog of the music list: opens this app's settings page
 * with requestCode.
 */
public class PermissionSettingsDialogListener implements ConfirmDialogListener {
    public final ObCategoryMusicListFragment fragment;
    public final int requestCode;

    public PermissionSettingsDialogListener(ObCategoryMusicListFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // Any other button only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.openAppSettings(requestCode);
        }
        // Dismissed for every button, the positive one included.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
