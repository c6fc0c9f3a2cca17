/*
 * Handles the trimmer's discard button. For a video duration of at least 60 * 1000, it opens a
 * confirmation dialog whose choice goes to a DiscardDialogListener. Shorter videos skip the
 * prompt: the hosting activity's trimmer view is released and the activity finishes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.videotrim.widget.VideoTrimmerView;

public class TrimDiscardListener implements View.OnClickListener {

    public final VideoTrimmerView trimmerView;


    public TrimDiscardListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View v) {

        // The threshold is 60000 in videoDuration's units. For the direct exit, trimListener must
        // be a VideoTrimmerActivity or the cast throws.
        if (trimmerView.videoDuration >= 60 * 1000) {
            try {
                ConfirmDialog dialog = ConfirmDialog.newInstance(
                        "Discard ?",
                        "Are you sure you want to discard video trimming?",
                        "Discard",
                        "Cancel");

                dialog.listener = new DiscardDialogListener(trimmerView);

                if (ActivityUtils.isActivityValid(trimmerView.context)) {
                    // The dialog is built only while the trimmer's context is a valid activity,
                    // and shown only if creation returned one.
                    Dialog dialog2 = dialog.createDialog(trimmerView.context);
                    if (dialog2 != null) {
                        dialog2.show();
                    }
                }

            } catch (Throwable e) {
                // Any failure while building or showing the prompt is printed and swallowed, so
                // the screen stays open.
                e.printStackTrace();
            }

        } else {
            ((VideoTrimmerActivity) trimmerView.trimListener).binding.trimmerView.release();
            ((VideoTrimmerActivity) trimmerView.trimListener).finish();
        }


    }

}
