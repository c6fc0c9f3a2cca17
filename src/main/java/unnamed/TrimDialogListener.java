/*
 * Handles the confirm dialog in VideoTrimmerActivity. Each handled case sets a result Intent with
 * selected_trim_video and selected_video extras, then releases the trimmer view and finishes the
 * activity. The positive button gives RESULT_OK. The negative button gives RESULT_CANCELED with
 * back_video set to true. Other action values are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;

public class TrimDialogListener implements ConfirmDialogListener {
    public final VideoTrimmerActivity activity;
    /**
     * Chooses whether the extras carry trimmedPath or the activity's original videoPath.
     */
    public final boolean isTrimRequested;
    public final String trimmedPath;


    public TrimDialogListener(VideoTrimmerActivity activity, boolean isVideoTrimmed, String trimmedPath) {
        this.activity = activity;
        this.isTrimRequested = isVideoTrimmed;
        this.trimmedPath = trimmedPath;

    }

    @Override
    public void onDialogAction(DialogInterface dialog, int action, Object data) {
        // If a trim was requested but trimmedPath is null, a positive tap does nothing: no result
        // is set and the activity stays open.
        if (action == DialogInterface.BUTTON_POSITIVE) {
            if (isTrimRequested) {
                if (trimmedPath != null) {


                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("selected_trim_video", trimmedPath);
                    // OK after a trim: selected_video keeps the original path and
                    // selected_trim_video holds the trimmed one.
                    returnIntent.putExtra("selected_video", activity.videoPath);
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.binding.trimmerView.release();
                    activity.finish();
                }
            } else {
                // OK with no trim: both extras carry the original path.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_trim_video", activity.videoPath);
                returnIntent.putExtra("selected_video", activity.videoPath);
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.binding.trimmerView.release();
                activity.finish();
            }
        } else if (action == DialogInterface.BUTTON_NEGATIVE) {
            if (isTrimRequested) {
                Intent returnIntent = new Intent();
                // Cancel after a trim: both extras carry trimmedPath. It is not checked for null
                // here.
                returnIntent.putExtra("selected_trim_video", trimmedPath);
                returnIntent.putExtra("selected_video", trimmedPath);
                returnIntent.putExtra("back_video", true);
                activity.setResult(Activity.RESULT_CANCELED, returnIntent);

                activity.binding.trimmerView.release();
                activity.finish();
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_trim_video", activity.videoPath);
                returnIntent.putExtra("selected_video", activity.videoPath);
                returnIntent.putExtra("back_video", true);
                activity.setResult(Activity.RESULT_CANCELED, returnIntent);
                activity.binding.trimmerView.release();
                activity.finish();
            }

            // Only the negative branch calls dismiss, and it does so after finish.
            dialog.dismiss();
        }
    }


}
