/*
 * Switches the visibility of the loading row, the retry row, the banner and its container for the
 * three banner states; each view may be null and is then skipped.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Keeps the state shown around an adaptive banner: a loading row while a request runs, the banner
 * once it arrived, and a tap-to-retry row after a failure. AdManager2 builds the views.
 */
public class BannerAdHandler {
    public static final String TAG = "BannerAdHandler";

    /**
     * Only shows the loading row and hides the retry row; the banner and container keep their
     * visibility.
     */
    public void showLoading(LinearLayout loadingView, LinearLayout failedView) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (failedView != null) {
            failedView.setVisibility(View.GONE);
        }
    }

    public void showLoaded(LinearLayout loadingView, LinearLayout failedView, AdView adView, FrameLayout container) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (failedView != null) {
            failedView.setVisibility(View.GONE);
        }
        if (adView != null) {
            // Both the banner and its container are shown, since an earlier failure with
            // wrapContent hides the container.
            adView.setVisibility(View.VISIBLE);
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A container that wraps its content is hidden on failure, so no empty gap is left. A fixed
     * container shows the retry row instead.
     */
    public void showFailed(LinearLayout loadingView, LinearLayout failedView, boolean wrapContent, FrameLayout container) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // With wrapContent the retry row is left as it is and the whole container is hidden.
        if (wrapContent) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else if (failedView != null) {
            failedView.setVisibility(View.VISIBLE);
        }
    }
}
