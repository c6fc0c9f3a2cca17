/*
 * Load callback for the INTERSTITIAL_4 slot. It keeps only the handler and passes each outcome on
 * with the INTERSTITIAL_4 type: the loaded InterstitialAd on success, or the LoadAdError on
 * failure. Sharing one handler across slots is why the type travels with every call.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of the INTERSTITIAL_4 interstitial, handed to its handler. */
public class Interstitial4LoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialHandler handler;

    public Interstitial4LoadCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        handler.onAdLoaded(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_4, interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        handler.onAdFailedToLoad(AdMobInterstitialHandler.InterstitialType.INTERSTITIAL_4, loadAdError);
    }
}
