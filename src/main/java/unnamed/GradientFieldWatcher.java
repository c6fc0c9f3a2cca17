/*
 * Ties one channel field of the gradient dialog to the dialog's delayed apply. Every change first
 * cancels any pending apply, and once the text has settled it schedules a new one, so after a
 * burst of keystrokes only the apply from the last one is left pending.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one of the gradient dialog's red, green or blue fields: a pending apply is cancelled
 * before each change and a new one is scheduled after it.
 */
public class GradientFieldWatcher implements TextWatcher {
    public final GradientColorPickerDialog owner;
    public final EditText field;

    public GradientFieldWatcher(GradientColorPickerDialog owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        GradientColorPickerDialog.cancelTextApply(owner);
        if (owner.isEditingText) {
            // Only typed edits mark the field; programmatic refreshes run with the flag cleared.
            owner.activeEditText = field;
        }
    }

    /**
     * Nothing happens mid-change; scheduling waits for afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        GradientColorPickerDialog.scheduleTextApply(owner);
    }
}
