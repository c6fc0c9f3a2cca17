/*
 * Dismissing is the only action taken; which button fired it is not looked at, and the stored
 * activity is not touched.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "Cancel" button of a dialog shown by an activity (for example the go-to-settings prompt):
 * it closes the dialog and leaves the activity as it is.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets the listener be called without a dialog and not fail.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
