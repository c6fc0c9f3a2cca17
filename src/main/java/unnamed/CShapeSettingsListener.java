/*
 * Handles the answer of a confirm dialog. Any button closes the dialog. Only the positive button
 * goes on to build an app-details settings intent for this package and start it for a result, so
 * the activity is called back when the user returns.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * "Go to settings" answer of the shape-crop screen's permission dialog: opens this app's system
 * settings page; the screen re-checks the permissions when it comes back (request code 123).
 */
public class CShapeSettingsListener implements ConfirmDialogListener {
    public static final int REQUEST_GO_TO_SETTINGS = 123;
    public final ObCShapeMainActivity activity;

    public CShapeSettingsListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // The dialog is cancelled before the button check, so negative and neutral answers close
        // it too.
        if (dialog != null) {
            dialog.cancel();
        }
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        try {
            // Nothing is started when ActivityUtils reports the activity as no longer alive.
            if (ActivityUtils.isActivityAlive(activity)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, REQUEST_GO_TO_SETTINGS);
            }
        } catch (Throwable e) {
            // Any failure, such as no activity handling the intent, is printed and swallowed, so
            // the dialog just closes.
            e.printStackTrace();
        }
    }
}
