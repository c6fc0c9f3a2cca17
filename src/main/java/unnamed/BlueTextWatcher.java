/*
 * Ties the shared colour-field watcher to the dialog's blue input by returning that field from
 * field().
 */
package unnamed;

import android.widget.EditText;

/** Watches the blue field of the solid colour dialog. */
public class BlueTextWatcher extends ColorFieldWatcher {

    public BlueTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.blueEdit;
    }
}
