/*
 * Subclasses only name their field. The cancel-then-schedule pairing lives here, and the cancel
 * and schedule calls are static methods on the dialog, so every watched field of the dialog works
 * through the same scheduling calls.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one input field of the solid colour dialog: a pending apply is cancelled before each
 * change, the field is marked as the one being typed in, and a new apply is scheduled after it.
 */
public abstract class ColorFieldWatcher implements TextWatcher {
    public final ColorPickerDialog dialog;

    public ColorFieldWatcher(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    /** The field this watcher is attached to. */
    public abstract EditText field();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Cancelling first keeps an apply scheduled by the previous change from running on text
        // that is about to change.
        ColorPickerDialog.cancelScheduledUpdate(dialog);
        // Programmatic refreshes run with isUpdatingFields cleared and are not marked.
        if (dialog.isUpdatingFields) {
            // This overwrites any earlier field, so focusedEditText names the most recently edited
            // watched field.
            dialog.focusedEditText = field();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Scheduling after the text is final pairs with the cancel in beforeTextChanged, so one
        // edit leaves one apply scheduled.
        ColorPickerDialog.scheduleUpdate(dialog);
    }
}
