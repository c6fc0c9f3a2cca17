/*
 * FullScreenContentCallback for the INTERSTITIAL_5 slot. A dismissal or a show failure goes to the
 * shared AdMobInterstitialHandler tagged INTERSTITIAL_5, the failure with its AdError, so the
 * handler knows which slot's ad closed. Other show events keep the base class's empty behaviour.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the INTERSTITIAL_5 interstitial, handed to its handler. */
public class Interstitial5FullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialHandler handler;

    public Interstitial5FullScreenCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        handler.onAdDismissed(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_5);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_5, adError);
    }
}
