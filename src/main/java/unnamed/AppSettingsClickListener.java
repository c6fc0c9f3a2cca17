/*
 * Handles the answer to a confirm dialog shown by BackgroundPickFragment: the positive button
 * closes the dialog and opens the system's app details settings screen for this package, and any
 * other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppSettingsClickListener implements ConfirmDialogListener  {
    public final BackgroundPickFragment fragment;
    public AppSettingsClickListener(BackgroundPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int button, Object status) {
        String str = BackgroundPickFragment.TAG;
        String str2 = BackgroundPickFragment.TAG;
        // -1 is DialogInterface.BUTTON_POSITIVE, so negative and neutral buttons fall through with
        // no action.
        if (button == -1) {
            dialog.cancel();
            // Opens the system settings page of this app
            try {
                // The fragment must still be added and its activity alive, because starting an
                // activity from a detached fragment throws; the result comes back to the fragment
                // with request code 123.
                if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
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
