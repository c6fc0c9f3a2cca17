/*
 * Cleans up a cancelled trim in a fixed order. It cancels ffmpeg first so the file is no longer
 * being written, then deletes the partial output, then closes the activity's static progress
 * dialog and the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.arthenica.mobileffmpeg.Config;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;

/**
 * Cancel button of the "Trimming video..." dialog: stops the running ffmpeg trim and removes the
 * partly written output file.
 */
public class TrimCancelListener implements DialogInterface.OnClickListener {

    public final VideoTrimmerActivity activity;
    public final String outputPath;

    public TrimCancelListener(VideoTrimmerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0 cancels every running command; the run then reports RETURN_CODE_CANCEL to its
        // FfmpegCompleteListener.
        Config.nativeFFmpegCancel(0L);
        // A null or empty path skips deletion; the result of delete is not checked.
        if (outputPath != null && !outputPath.isEmpty()) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
        VideoTrimmerActivity.dismissDialog();
        // The clicked dialog may be null, so it is dismissed only when one was passed in.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
