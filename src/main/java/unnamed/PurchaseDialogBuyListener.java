/*
 * Opens the premium screen from PreviewActivity's purchase dialog. It works the same way as the
 * EditActivity version: it closes the dialog, then starts BaseFragmentActivity with fragment code
 * 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.PreviewActivity;

/**
 * Purchase button of PreviewActivity's purchase dialog: closes the dialog and opens the premium
 * screen (BaseFragmentActivity with fragment code 4).
 */
public class PurchaseDialogBuyListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PurchaseDialogBuyListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.purchaseDialog != null && activity.purchaseDialog.isShowing()) {
            activity.purchaseDialog.dismiss();
        }
        // The new screen starts only while the activity is alive, because starting from a
        // finishing activity is pointless.
        if (ActivityUtils.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            activity.startActivity(intent);
        }
    }
}
