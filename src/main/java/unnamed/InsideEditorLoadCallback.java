/*
 * Forwards the INSIDE_EDITOR load outcome to AdMobInterstitialHandler, tagged with that type so
 * one handler can serve every interstitial slot. A loaded ad is passed on as it is, a failure with
 * its LoadAdError, and nothing but the handler is kept here.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of the INSIDE_EDITOR interstitial, handed to its handler. */
public class InsideEditorLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialHandler handler;

    public InsideEditorLoadCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        handler.onAdLoaded(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        handler.onAdFailedToLoad(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, loadAdError);
    }
}
