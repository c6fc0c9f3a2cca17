/*
 * Adapter from AdMob's full-screen callback to AdMobInterstitialHandler. The dismiss and
 * show-failure events go on tagged InterstitialType.SAVE, and the other events keep the base
 * class's empty defaults.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the SAVE interstitial, handed to its handler. */
public class SaveFullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialHandler handler;

    public SaveFullScreenCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The type tag lets a single handler tell this ad's events apart from those of other
        // interstitial types.
        handler.onAdDismissed(AdMobInterstitialHandler.InterstitialType.SAVE);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(AdMobInterstitialHandler.InterstitialType.SAVE, adError);
    }
}
