/*
 * Passes rewarded-ad load events to the handler. A failure's bare error code is first wrapped in a
 * LoadAdError carrying the manager's load-failure message and the ads SDK's domain.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load result of the rewarded ad, handed to its handler. */
public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobRewardedVideoAdHandler handler;

    public RewardedLoadCallback(AdMobRewardedVideoAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRewardedAdLoaded() {
        handler.onAdLoaded();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        handler.onAdFailedToLoad(new LoadAdError(errorCode, AdManager2.getInstance().failedToLoadMessage, "com.google.android.gms.ads"));
    }
}
