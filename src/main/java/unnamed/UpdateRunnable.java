/*
 * Reads the dialog's focusedEditText when it runs, not when it is created, so whichever field has
 * focus at that moment is applied, with false as the second argument.
 */
package unnamed;

/**
 * Applies the field being typed in the solid colour dialog once typing has paused.
 */
public class UpdateRunnable implements Runnable {
    public final ColorPickerDialog dialog;

    public UpdateRunnable(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.handleEditorInput(dialog.focusedEditText, false);
    }
}
