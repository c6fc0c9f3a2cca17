/*
 * Hides the soft keyboard through the host activity, then dismisses the dialog the listener was
 * built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" of the name dialog of the text-to-speech screen: closes it without saving.
 */
public class CancelTextFileClickListener implements View.OnClickListener {
    public final TextToSpeechCreateFragment fragment;
    public final Dialog dialog;

    public CancelTextFileClickListener(TextToSpeechCreateFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard step is skipped when the activity fails the validity check, but the dialog
        // is always dismissed.
        if (ActivityUtils.isValid(fragment.baseActivity)) {
            fragment.baseActivity.hideKeyboard();
        }
        dialog.dismiss();
    }
}
