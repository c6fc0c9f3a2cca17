/*
 * Passes the dismiss and show-failure events of the full-screen ad API unchanged to the matching
 * handler methods, which decide what happens next.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Show events of the rewarded ad, handed to its handler. */
public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final AdMobRewardedVideoAdHandler handler;

    public RewardedFullScreenCallback(AdMobRewardedVideoAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        handler.onAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler.onAdFailedToShow(adError);
    }
}
