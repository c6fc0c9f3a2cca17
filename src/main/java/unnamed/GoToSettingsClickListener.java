/*
 * The button index is ignored, so any button wired to this listener behaves the same. Failures are
 * printed rather than thrown, and no result is awaited.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Go to settings" button of the permission-denied dialog: closes the dialog and opens the app's
 * system settings page, where the permission can be granted.
 */
public class GoToSettingsClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public GoToSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The settings page is opened only while the activity is alive.
        if (ActivityUtils.isActivityAlive(activity)) {
            // A failed start, e.g. ActivityNotFoundException when no settings screen handles the
            // intent, is printed and ignored.
            try {
                // The action string matches Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
                // package: data URI picks this app's page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
