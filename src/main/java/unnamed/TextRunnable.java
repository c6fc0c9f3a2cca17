/*
 * Hands the dialog's active field to applyEditorInput with false. The field is read when the
 * runnable runs, not when it is posted.
 */
package unnamed;

/**
 * Applies the field being typed in once typing has paused (posted 500 ms after the last edit).
 */
public class TextRunnable implements Runnable {
    public final GradientColorPickerDialog dialog;

    public TextRunnable(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.applyEditorInput(dialog.activeEditText, false);
    }
}
