/*
 * Dismisses the activity's dialog when its close button is tapped.
 */
package unnamed;

import android.view.View;

import com.ui.activity.EditActivity;

/**
 * Close button of EditActivity's purchase dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public CloseClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null and isShowing checks make a second tap, or a tap after the dialog is gone, do
        // nothing.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
