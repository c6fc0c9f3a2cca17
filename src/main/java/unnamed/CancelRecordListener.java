/*
 * Uses the fragment's recorder field as the recording-in-progress signal to choose between asking
 * to stop and closing the sheet.
 */
package unnamed;

import android.view.View;

/**
 * The recorder's cancel button: while recording it asks whether to stop; otherwise it closes the
 * sheet.
 */
public class CancelRecordListener implements View.OnClickListener {
    public final RecordTrimFragment fragment;

    public CancelRecordListener(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.recorder != null) {
            RecordTrimFragment.showStopConfirmDialog(fragment);
        } else if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
