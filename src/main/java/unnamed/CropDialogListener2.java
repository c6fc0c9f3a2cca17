/*
 * Confirm-dialog callback that finishes the video-crop activity for any dialog, action code or
 * payload it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.ui.videcrop.VideoCropActivity;

public class CropDialogListener2 implements ConfirmDialogListener {

    public final VideoCropActivity activity;

    public CropDialogListener2(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int actionCode, Object o) {
        activity.finish();
    }
}
