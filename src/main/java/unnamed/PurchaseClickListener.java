/*
 * Opens the premium screen from EditActivity's purchase dialog, first closing the dialog if it is
 * showing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

/**
 * Purchase button of EditActivity's purchase dialog: closes the dialog and opens the premium
 * screen (BaseFragmentActivity with fragment code 4).
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public PurchaseClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null and showing checks let the tap run safely whether or not the dialog is still up.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        if (ActivityUtils.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            // Fragment code 4 makes BaseFragmentActivity show the premium screen.
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            activity.startActivity(intent);
        }
    }
}
