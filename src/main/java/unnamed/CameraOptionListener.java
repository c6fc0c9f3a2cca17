/*
 * Routes the picked option index to the fragment's camera or gallery flow; any other index does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Options dialog of the "Pick Your Own" page: option 0 ("Capture Image") opens the camera,
 * option 1 ("Choose Image") the gallery.
 */
public class CameraOptionListener implements ConfirmDialogListener {
    public final PickOwnFragment fragment;

    public CameraOptionListener(PickOwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // An answer that arrives after the fragment has been detached is ignored, so neither flow
        // starts on a detached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        if (which == 0) {
            fragment.captureImage();
        } else if (which == 1) {
            fragment.chooseImage();
        }
    }
}
