package unnamed;

import android.content.DialogInterface;

/**
 * Answer to "stop editing?" after the design was saved as an image: Yes (positive) closes the
 * editor screen, No dismisses the prompt and the user keeps editing.
 */
public class StopEditingDialogListener implements ConfirmDialogListener {
    public final EditorFragment editor;

    public StopEditingDialogListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (ActivityUtils.isValid(editor.activity) && editor.isAdded()) {
                editor.activity.finish();
            }
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
