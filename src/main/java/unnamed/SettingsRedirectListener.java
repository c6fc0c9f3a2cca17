/*
 * Acts only on the positive button: it cancels the dialog, then opens this app's details page for
 * a result, but only while the fragment's activity is alive and the fragment is attached.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Handles the result of the settings-redirect dialog.
 *
 * <p>When the user confirms, opens the system app-details settings page via
 * {@link android.provider.Settings#ACTION_APPLICATION_DETAILS_SETTINGS}.</p>
 */
public class SettingsRedirectListener implements ConfirmDialogListener {

    /**
     * The fragment's onActivityResult sees this code when the user returns from the settings
     * screen.
     */
    private static final int REQUEST_CODE_SETTINGS_REDIRECT = 456;

    public final BackgroundPickFragment fragment;

    public SettingsRedirectListener(BackgroundPickFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // ConfirmDialogListener implementation
    // -------------------------------------------------------------------------

    @Override
    public void onDialogAction(DialogInterface dialog, int resultCode, Object data) {
        // Negative and neutral buttons match no case, so they leave the dialog as it is.
        switch (resultCode) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                try {
                    if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI carrying the app's own package name selects this app's
                        // page.
                        Uri uri = Uri.fromParts("package", fragment.activity.getPackageName(), null);
                        intent.setData(uri);
                        fragment.startActivityForResult(intent, REQUEST_CODE_SETTINGS_REDIRECT);
                    }
                } catch (Throwable throwable) {
                    // A failure to start the settings screen is logged instead of crashing.
                    throwable.printStackTrace();
                }
                break;
        }
    }
}
