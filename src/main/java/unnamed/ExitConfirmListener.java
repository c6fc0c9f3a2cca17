package unnamed;

import android.content.DialogInterface;

/**
 * Answer of the eraser's "stop editing?" dialog: the positive button (-1) closes the eraser screen
 * without saving; any other answer keeps editing.
 */
public class ExitConfirmListener implements ConfirmDialogListener {

    public final EraserFragment fragment;

    public ExitConfirmListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityValid(fragment.activity)) {
            fragment.activity.finish();
        }
    }
}
