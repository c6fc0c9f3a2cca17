/*
 * Binds the INSIDE_EDITOR slot to the shared handler. Each show event is forwarded with that type,
 * so the handler can tell which interstitial was dismissed or failed to show; a failure also
 * carries its AdError.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the INSIDE_EDITOR interstitial, handed to its handler. */
public class InsideEditorFullScreenCallback extends FullScreenContentCallback {
    public final AdMobInterstitialHandler handler;

    public InsideEditorFullScreenCallback(AdMobInterstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        handler.onAdDismissed(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, adError);
    }
}
