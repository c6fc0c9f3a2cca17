/*
 * Answers the dialog's watch-video button. It needs both a connection and a live activity before
 * it goes to AdManager2. A ready rewarded ad is shown at once, and otherwise the retry flow
 * starts. Failures from the ad code are caught, so a tap never crashes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.ui.activity.PreviewActivity;

/**
 * Watch-video button of PreviewActivity's purchase dialog: shows the rewarded ad when online (or
 * starts the retry flow when none is loaded yet), and otherwise tells the user that there is no
 * connection.
 */
public class PurchaseDialogWatchVideoListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final ImageView anchor;

    public PurchaseDialogWatchVideoListener(PreviewActivity activity, ImageView anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        // Both conditions are needed before any ad call is made.
        if (AppContext.isNetworkConnected() && ActivityUtils.isActivityAlive(activity)) {
            try {
                if (AdManager2.getInstance().isAdLoadedRewardedAd()) {
                    // The activity serves as both the host and the reward listener.
                    AdManager2.getInstance().showRewardedAd(activity, activity);
                } else {
                    AdManager2.getInstance().showRetryRewardedAd(activity);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (anchor != null && ActivityUtils.isActivityAlive(activity)) {
            Snackbar.make(anchor, "No internet connection.", Snackbar.LENGTH_LONG).show();
        }
    }
}
