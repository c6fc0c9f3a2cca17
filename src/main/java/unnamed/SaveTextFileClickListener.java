/*
 * Click handler for the name dialog. It checks the trimmed name, fills the fragment's shared
 * text-file record with the name and text, inserts the record through the fragment's DAO, then
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;

/**
 * "OK" of the name dialog of the text-to-speech screen: stores the text under the typed name in the
 * saved texts and closes the dialog. An empty name keeps the dialog open.
 */
public class SaveTextFileClickListener implements View.OnClickListener {
    public final TextToSpeechCreateFragment fragment;
    public final EditText nameField;
    public final String text;
    public final Dialog dialog;

    public SaveTextFileClickListener(TextToSpeechCreateFragment fragment, EditText nameField, String text, Dialog dialog) {
        this.fragment = fragment;
        this.nameField = nameField;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a name made only of spaces counts as empty.
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            // The field shows an error and the method returns before dismiss, so the user can type
            // again.
            nameField.setError(v.getContext().getString(R.string.obaudiopicker_type_something_here));
            return;
        }
        // With no DAO or record, nothing is stored, but the dialog still closes.
        if (fragment.textToSpeechDAO != null && fragment.textToSpeechTextFile != null) {
            // The same record object is overwritten; insert receives it only after both fields are
            // set.
            fragment.textToSpeechTextFile.setTitle(name);
            fragment.textToSpeechTextFile.setData(text);
            fragment.textToSpeechDAO.insert(fragment.textToSpeechTextFile);
            // Toasts only while the fragment is attached to a valid activity.
            if (ActivityUtils.isValid(fragment.baseActivity) && fragment.isAdded()) {
                Toast.makeText(fragment.baseActivity, R.string.obaudiopicker_tts_err_save_text_file, Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
