/*
 * Adapter from AdMob's interstitial load callback to AdMobInterstitialHandler. Both the loaded ad
 * and a load error go on tagged InterstitialType.SAVE, so one handler can track several ad slots.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of the SAVE interstitial, handed to its handler. */
public class SaveLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialHandler handler;

    public SaveLoadCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The loaded ad object goes to the handler, which holds it until it is shown.
        handler.onAdLoaded(AdMobInterstitialHandler.InterstitialType.SAVE, interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        handler.onAdFailedToLoad(AdMobInterstitialHandler.InterstitialType.SAVE, loadAdError);
    }
}
