/*
 * Closes the audio editor fragment's dialog when its OK button is tapped.
 */
package unnamed;

import android.view.View;

/**
 * OK on the music credit dialog: closes it.
 */
public class OkCreditClickListener implements View.OnClickListener {

    public final AudioEditorFragment fragment;

    public OkCreditClickListener(AudioEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A missing or already hidden dialog is skipped, so a second tap does nothing.
        if (fragment.alertDialog != null && fragment.alertDialog.isShowing()) {
            fragment.alertDialog.dismiss();
        }
    }
}
