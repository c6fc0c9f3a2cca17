/*
 * Supplies the dialog's red input as the field that the ColorFieldWatcher base class works on.
 */
package unnamed;

import android.widget.EditText;

/** Watches the red field of the solid colour dialog. */
public class RedTextWatcher extends ColorFieldWatcher {

    public RedTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.redEdit;
    }
}
