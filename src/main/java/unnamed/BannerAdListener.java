/*
 * Ad listener that wraps the caller's own: load results first update the banner views through the
 * shared handler, then every event is passed on when a caller listener exists.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Banner load events: switches the banner views through the handler and forwards each event to
 * the caller's own listener when one was given.
 */
public class BannerAdListener extends AdListener {
    public final BannerAdHandler handler;
    /**
     * May be null; events then stop here.
     */
    public final AdListener callerListener;
    public final LinearLayout loadingView;
    public final LinearLayout failedView;
    public final boolean wrapContent;
    public final AdView adView;
    public final FrameLayout container;

    public BannerAdListener(BannerAdHandler handler, AdListener callerListener, LinearLayout loadingView, LinearLayout failedView, boolean wrapContent, AdView adView, FrameLayout container) {
        this.handler = handler;
        this.callerListener = callerListener;
        this.loadingView = loadingView;
        this.failedView = failedView;
        this.wrapContent = wrapContent;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        handler.showLoaded(loadingView, failedView, adView, container);
        if (callerListener != null) {
            callerListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is logged under the handler's tag before the views change.
        BitmapUtils.logError(BannerAdHandler.TAG, "onAdFailedToLoad: " + errorCode);
        // wrapContent decides whether the failure hides the container or shows the retry row.
        handler.showFailed(loadingView, failedView, wrapContent, container);
        if (callerListener != null) {
            callerListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdClicked() {
        if (callerListener != null) {
            callerListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (callerListener != null) {
            callerListener.onAdClosed();
        }
    }
}
