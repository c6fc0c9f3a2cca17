/*
 * FullScreenContentCallback for the INTERSTITIAL_4 slot. A dismissal or a show failure goes to the
 * shared AdMobInterstitialHandler with that type attached, the failure with its AdError, so one
 * handler can tell the slots apart. Other show events keep the base class's empty behaviour.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the INTERSTITIAL_4 interstitial, handed to its handler. */
public class Interstitial4FullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialHandler handler;

    public Interstitial4FullScreenCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        handler.onAdDismissed(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_4);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_4, adError);
    }
}
