/*
 * Points the shared ColorFieldWatcher logic at the dialog's green field; only field() differs from
 * the other watchers.
 */
package unnamed;

import android.widget.EditText;

/** Watches the green field of the solid colour dialog. */
public class GreenTextWatcher extends ColorFieldWatcher {

    public GreenTextWatcher(ColorPickerDialog dialog) {
        super(dialog);
    }

    @Override
    public EditText field() {
        return dialog.greenEdit;
    }
}
