/*
 * On the dialog's positive button, cancels the dialog and opens the system app-details settings
 * page for this package. It starts that page with request code 123, so the fragment can recognize
 * the return. Other buttons do nothing, and any Throwable is printed rather than propagated.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionDialogListener implements SaveDialogListener {
    public final MyArtFragment activity;

    public PermissionDialogListener(MyArtFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.cancel();
            try {
                if (ActivityUtils.isActivityAlive(activity.activity)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, 123);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
