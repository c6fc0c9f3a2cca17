/*
 * Handles the three buttons of the crop question on VideoTrimmerActivity. The positive and
 * negative buttons each build a result Intent, release the trimmer view and finish the activity,
 * and differ only in result code and extras. Any other button only dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;

/**
 * Answer to "Crop Video?" for a video handed over untrimmed. Yes returns RESULT_OK so the caller
 * opens the crop screen; No returns RESULT_CANCELED with back_video (use it as it is); the neutral
 * "cancel" closes the dialog and stays on the trim screen.
 */
public class CropDialogListener implements ConfirmDialogListener {

    public final VideoTrimmerActivity activity;
    public final boolean isTrimRequested;
    public final String videoPath;

    public CropDialogListener(VideoTrimmerActivity activity, boolean isTrimRequested, String videoPath) {
        this.activity = activity;
        this.isTrimRequested = isTrimRequested;
        this.videoPath = videoPath;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // A path given at construction takes precedence; without one, the activity's own videoPath
        // is returned.
        String path = videoPath != null ? videoPath : activity.videoPath;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selected_trim_video", path);
            // On Yes, selected_video stays the activity's source while selected_trim_video may
            // carry the given path, so the two extras can differ.
            returnIntent.putExtra("selected_video", activity.videoPath);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.binding.trimmerView.release();
            activity.finish();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selected_trim_video", path);
            returnIntent.putExtra("selected_video", path);
            returnIntent.putExtra("back_video", true);
            activity.setResult(Activity.RESULT_CANCELED, returnIntent);
            // The trimmer view is released before finish on both closing branches.
            activity.binding.trimmerView.release();
            activity.finish();
        }
        // The dialog is dismissed on every button, the neutral one included; a null dialog is
        // tolerated.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
