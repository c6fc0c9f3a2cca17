/*
 * Adapts the mobile-ads full-screen callbacks to the handler, tagging each with CARD_CLICK so one
 * handler can tell the interstitial types apart.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the CARD_CLICK interstitial, handed to its handler. */
public class CardClickFullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialHandler handler;

    public CardClickFullScreenCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    /**
     * Only dismissal and show failure are forwarded; other events keep the base class's empty
     * behaviour.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        handler.onAdDismissed(AdMobInterstitialHandler.InterstitialType.CARD_CLICK);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(AdMobInterstitialHandler.InterstitialType.CARD_CLICK, adError);
    }
}
