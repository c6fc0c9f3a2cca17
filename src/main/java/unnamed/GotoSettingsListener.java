/*
 * The button index is ignored. Starting the page for a result means the activity's
 * onActivityResult receives code 123 when the user returns.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "GOTO SETTINGS" of the permission prompt: opens this app's system settings page with request
 * code 123, after which the screen asks for the permissions again.
 */
public class GotoSettingsListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public GotoSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's package name selects its own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 123);
    }
}
