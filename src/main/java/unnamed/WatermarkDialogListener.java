/*
 * Routes the confirm dialog's button to the editor fragment; the dialog and the data argument are
 * not used.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Answer to "Would you like to remove watermark?" before an export: Yes (positive) opens the
 * remove-watermark offer, No (negative) goes on with the export, watermark included.
 */
public class WatermarkDialogListener implements ConfirmDialogListener {
    public final EditorFragment editor;

    public WatermarkDialogListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            editor.showRemoveWatermarkDialog();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Any other value of which, such as a neutral button, does nothing.
            editor.requestMediaPermissions();
        }
    }
}
