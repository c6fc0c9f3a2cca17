/*
 * Closes PreviewActivity's purchase dialog when it is showing.
 */
package unnamed;

import android.view.View;

import com.ui.activity.PreviewActivity;

/**
 * Close button of PreviewActivity's purchase dialog.
 */
public class PurchaseDialogCloseListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PurchaseDialogCloseListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens if the dialog was never built or is already gone.
        if (activity.purchaseDialog != null && activity.purchaseDialog.isShowing()) {
            activity.purchaseDialog.dismiss();
        }
    }
}
