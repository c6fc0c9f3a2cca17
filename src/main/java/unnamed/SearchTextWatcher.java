/*
 * Attaches to a text field of a GradientColorPickerDialog. Before each change it cancels the
 * dialog's pending text apply and, while isEditingText is set, records hexEdit as the active
 * field. After each change it schedules a new apply.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public SearchTextWatcher(GradientColorPickerDialog owner)
    {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        GradientColorPickerDialog.cancelTextApply(owner);
        if (owner.isEditingText) {
            owner.activeEditText = owner.hexEdit;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    public void afterTextChanged(Editable s)
    {
        GradientColorPickerDialog.scheduleTextApply(owner);
    }

    public final GradientColorPickerDialog owner;
}
