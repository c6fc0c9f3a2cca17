/*
 * Click handler that closes the given alert dialog only while it is still showing, so a tap after
 * the dialog is gone, or with a null dialog, does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * "Cancel" of the high-contrast text dialog: closes the dialog and leaves the text tools open.
 */
public class HighContrastCancelListener implements View.OnClickListener {
    public final TextEditorFragment host;
    public final AlertDialog dialog;

    public HighContrastCancelListener(TextEditorFragment textEditorFragment, AlertDialog alertDialog) {
        this.host = textEditorFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
