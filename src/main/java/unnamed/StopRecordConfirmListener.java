package unnamed;

import android.content.DialogInterface;

/**
 * Answers the "stop recording?" question asked on back press while recording: Stop drops the
 * recording and closes the sheet, No keeps recording.
 */
public class StopRecordConfirmListener implements ConfirmDialogListener {
    public final RecordTrimFragment fragment;

    public StopRecordConfirmListener(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PlayRecordListener.discardRecording(fragment);
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
