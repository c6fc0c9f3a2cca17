/*
 * Confirm-dialog handler that throws away the recording still in progress through
 * PlayRecordListener.discardRecording and then closes the dialog. It does this for any button,
 * since which is never checked.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK on the warning shown when the recorder sheet closed while still recording: the recording
 * that was left running is stopped and dropped.
 */
public class RecordWarningListener implements ConfirmDialogListener {
    public final RecordTrimFragment fragment;

    public RecordWarningListener(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        PlayRecordListener.discardRecording(fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
