/*
 * Dialog listener holding the trimmer view; on the positive button it releases the view and closes
 * the activity that owns it.
 */
package unnamed;

import android.content.DialogInterface;

import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Answer to "Discard ?" on the trim screen: Discard releases the trimmer and closes the screen,
 * any other button just closes the dialog.
 */
public class DiscardDialogListener implements ConfirmDialogListener {

    public final VideoTrimmerView trimmerView;

    public DiscardDialogListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // The dialog is dismissed first, on every button.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            trimmerView.release();
            // The screen to close is found through the view: its trim listener when that is the
            // trim activity, otherwise the view's own activity; when neither is there, only the
            // release happens.
            if (trimmerView.trimListener instanceof VideoTrimmerActivity) {
                ((VideoTrimmerActivity) trimmerView.trimListener).finish();
            } else if (trimmerView.activity != null) {
                trimmerView.activity.finish();
            }
        }
    }
}
