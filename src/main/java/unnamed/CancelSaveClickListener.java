/*
 * Stops speech synthesis, asks the native FFmpeg layer to cancel, and hides the progress dialog,
 * in that order, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.arthenica.mobileffmpeg.Config;

/**
 * "Cancel" of the text-to-speech save dialog: stops the speech engine and any running conversion,
 * then closes the dialog.
 */
public class CancelSaveClickListener implements DialogInterface.OnClickListener {
    public final TextToSpeechCreateFragment fragment;

    public CancelSaveClickListener(TextToSpeechCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The engine field may still be null, so stop is called only when an engine exists.
        if (fragment.tts != null) {
            fragment.tts.stop();
        }
        Config.nativeFFmpegCancel(0L);
        fragment.dismissSaveProgressDialog();
    }
}
