/*
 * Runs when the ffmpeg conversion ends and reads and writes the fields of
 * TextToSpeechCreateFragment directly. It stamps the end time, logs the time elapsed since the
 * fragment's startTime, closes the save dialog and removes the intermediate file. It then branches
 * on ffmpeg's return code.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;

import java.io.File;

/**
 * End of the .wav to .mp3 conversion of the text-to-speech screen. On success the .wav is removed
 * and the .mp3 goes back to the picker's host (path, length in seconds, title), which returns it to
 * the caller; a cancel only closes the dialog, a failure also says so.
 */
public class ConvertExecuteCallback implements ExecuteCallback {
    public final TextToSpeechCreateFragment fragment;
    /**
     * Length of the speech in seconds, passed on as an int with the result.
     */
    public final long durationInSec;

    public ConvertExecuteCallback(TextToSpeechCreateFragment fragment, long durationInSec) {
        this.fragment = fragment;
        this.durationInSec = durationInSec;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // endTime is stored on the fragment, and the log line below measures from the fragment's
        // startTime.
        fragment.endTime = System.currentTimeMillis();
        Log.i("TTSCreateNewFragment", "[convert] return code " + returnCode + " in " + (fragment.endTime - fragment.startTime) + " ms");
        fragment.dismissSaveProgressDialog();
        // destFileName, the intermediate file, is deleted on every outcome (success, cancel or
        // failure), so no .wav is left behind.
        if (fragment.destFileName != null) {
            new File(fragment.destFileName).delete();
        }
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            File output = new File(fragment.outputFilepath);
            String title = output.getName();
            // The title is the file name without its last extension, so "speech.mp3" gives
            // "speech"; dot > 0 keeps a name that starts with a dot, such as ".mp3", whole.
            int dot = title.lastIndexOf('.');
            if (dot > 0) {
                title = title.substring(0, dot);
            }
            if (fragment.obAudioPickerListener != null) {
                fragment.obAudioPickerListener.onFailed(fragment.outputFilepath, (int) durationInSec, title);
            }
        } else if (returnCode != Config.RETURN_CODE_CANCEL) {
            // Only a real failure sets isFail and shows the error toast; a cancel ends with
            // nothing more than the closed dialog.
            fragment.isFail = true;
            // The toast needs a live activity and an attached fragment, because the callback may
            // arrive after the screen is gone.
            if (ActivityUtils.isValid(fragment.baseActivity) && fragment.isAdded()) {
                Toast.makeText(fragment.baseActivity, R.string.obaudiopicker_err_save_audio, Toast.LENGTH_LONG).show();
            }
        }
    }
}
