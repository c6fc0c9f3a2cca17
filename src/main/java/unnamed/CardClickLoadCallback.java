/*
 * Adapts the interstitial load result to the handler, tagged CARD_CLICK, so one handler can serve
 * every interstitial type.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of the CARD_CLICK interstitial, handed to its handler. */
public class CardClickLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialHandler handler;

    public CardClickLoadCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    /**
     * On success the loaded ad object is passed on as it is, for the handler to keep.
     */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        handler.onAdLoaded(AdMobInterstitialHandler.InterstitialType.CARD_CLICK, interstitialAd);
    }

    /**
     * On failure the load error is handed over, and nothing is kept here.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        handler.onAdFailedToLoad(AdMobInterstitialHandler.InterstitialType.CARD_CLICK, loadAdError);
    }
}
