/*
 * Keeps the banner's handler, its two status rows and the AdView from construction. On a tap it
 * first switches the rows through the handler, then asks the AdView for a new ad with the shared
 * request from AdManager2's single instance.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/** Tap on the failed-banner row: shows the loading row and requests the banner again. */
public class BannerRetryClickListener implements View.OnClickListener {
    public final BannerAdHandler handler;
    public final LinearLayout loadingView;
    public final LinearLayout failedView;
    public final AdView adView;

    public BannerRetryClickListener(BannerAdHandler handler, LinearLayout loadingView, LinearLayout failedView, AdView adView) {
        this.handler = handler;
        this.loadingView = loadingView;
        this.failedView = failedView;
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        handler.showLoading(loadingView, failedView);
        // With no AdView only the rows change, and no request is made.
        if (adView != null) {
            adView.loadAd(AdManager2.getInstance().getAdRequest());
        }
    }
}
