/*
 * Points the shared ColorFieldWatcher logic at the dialog's alphaEdit field by returning it from
 * field().
 */
package unnamed;

import android.widget.EditText;

/** Watches the alpha field of the solid colour dialog. */
public class AlphaTextWatcher extends ColorFieldWatcher {

    public AlphaTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.alphaEdit;
    }
}
