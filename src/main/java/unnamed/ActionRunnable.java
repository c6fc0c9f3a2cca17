/*
 * Clears the dialog's shared isAddingColor flag when run, so the code that posts it decides how
 * long the pause lasts.
 */
package unnamed;

/**
 * Ends the short pause after a gradient colour was added or removed, so the add and remove
 * buttons react again.
 */
public class ActionRunnable implements Runnable {
    public final GradientColorPickerDialog dialog;

    public ActionRunnable(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.isAddingColor = false;
    }
}
