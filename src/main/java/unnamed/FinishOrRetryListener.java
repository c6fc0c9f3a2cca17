/*
 * Reacts to a confirm dialog from EditorFragment: the positive button finishes the hosting
 * activity if it is alive and the fragment is still added, and any other button calls
 * setHardwareLayer(true) on the fragment.
 */
package unnamed;

import android.content.DialogInterface;

public class FinishOrRetryListener implements ConfirmDialogListener {
    public final EditorFragment activity;
    public FinishOrRetryListener(EditorFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int button, Object status) {
        if (button == -1) {
            if (ActivityUtils.isActivityAlive(this.activity.activity) && this.activity.isAdded()) {
                this.activity.activity.finish();
            }
        } else {
            this.activity.setHardwareLayer(true);
        }
    }
}
