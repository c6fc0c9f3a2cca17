/*
 * Points the shared ColorFieldWatcher logic at the dialog's six-digit hex field.
 */
package unnamed;

import android.widget.EditText;

/** Watches the 6-digit RGB hex field of the solid colour dialog. */
public class HexNoAlphaTextWatcher extends ColorFieldWatcher {

    public HexNoAlphaTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.hexWithoutAlphaEdit;
    }
}
