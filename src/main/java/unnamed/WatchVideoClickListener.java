/*
 * Handles the click by checking connectivity and that the fragment's activity is still alive, then
 * asking the AdManager2 singleton either to show a loaded rewarded ad or to start its retry path,
 * with the fragment as the callback target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Watch-video button of the sticker catalog's purchase dialog: shows the rewarded ad when online
 * (or starts the retry flow when none is loaded yet), and otherwise tells the user that there is
 * no connection.
 */
public class WatchVideoClickListener implements View.OnClickListener {
    public final StickerCatalogFragment fragment;
    public final ImageView anchor;

    public WatchVideoClickListener(StickerCatalogFragment fragment, ImageView anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        if (AppContext.isNetworkConnected() && ActivityUtils.isActivityAlive(fragment.activity)) {
            try {
                if (AdManager2.getInstance().isAdLoadedRewardedAd()) {
                    // The fragment is the reward listener; its host activity shows the ad.
                    AdManager2.getInstance().showRewardedAd(fragment, fragment.activity);
                } else {
                    AdManager2.getInstance().showRetryRewardedAd(fragment);
                }
            } catch (Throwable e) {
                // Any failure from the ad calls is printed and swallowed, so the click never
                // throws.
                e.printStackTrace();
            }
        } else if (anchor != null && ActivityUtils.isActivityAlive(fragment.activity)) {
            Snackbar.make(anchor, "No internet connection.", Snackbar.LENGTH_LONG).show();
        }
    }
}
