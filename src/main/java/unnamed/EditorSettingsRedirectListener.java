package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Answer to the editor's "Need Permissions" prompt: the positive button opens this app's page in
 * the system settings, where the denied permissions can be granted; Cancel only closes it.
 */
public class EditorSettingsRedirectListener implements ConfirmDialogListener {
    public final EditorFragment editor;

    public EditorSettingsRedirectListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isValid(editor.activity) && editor.isAdded()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", editor.activity.getPackageName(), null));
            editor.startActivity(intent);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
