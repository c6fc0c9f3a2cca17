/*
 * Click handler that closes a dialog and then opens the system accessibility settings screen
 * through the host fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AccessibilitySettingsListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TextEditorFragment host;

    public AccessibilitySettingsListener(TextEditorFragment textEditorFragment, AlertDialog baseDialog) {
        this.host = textEditorFragment;
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is optional, so a null one is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The settings screen opens only while the host activity is alive.
        if (ActivityUtils.isActivityAlive(host.activity)) {
            host.activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        }
    }
}
