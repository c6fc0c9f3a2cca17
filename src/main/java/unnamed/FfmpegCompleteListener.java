/*
 * Handles the end of an ffmpeg trim run. On success the output goes on to the activity; otherwise
 * the dialog closes and any partial output file is removed.
 */
package unnamed;

import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;

/**
 * End of a trim run: success hands the trimmed file to the activity, a cancel removes the partial
 * file, a failure prints ffmpeg's output and tells the user.
 */
public class FfmpegCompleteListener implements ExecuteCallback {

    public final VideoTrimmerActivity activity;
    public final String outputPath;

    public FfmpegCompleteListener(VideoTrimmerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // Cleared first, on every outcome, so the log callback of this run receives no further
        // lines.
        Config.a = null;
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            activity.processVideo(outputPath, true);
            return;
        }
        // Reached only on failure or cancel, because the success path returns above.
        VideoTrimmerActivity.dismissDialog();
        File partial = new File(outputPath);
        if (partial.exists()) {
            partial.delete();
        }
        if (returnCode != Config.RETURN_CODE_CANCEL) {
            Config.b();
            // Keeps the toast from being shown on an activity that has already gone.
            if (ActivityUtils.isActivityAlive(activity)) {
                Toast.makeText(activity, "Failed to trim video", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
