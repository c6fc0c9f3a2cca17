/*
 * Points the shared ColorFieldWatcher logic at the dialog's eight-digit ARGB hex field.
 */
package unnamed;

import android.widget.EditText;

/** Watches the 8-digit ARGB hex field of the solid colour dialog. */
public class HexTextWatcher extends ColorFieldWatcher {

    public HexTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.hexEdit;
    }
}
