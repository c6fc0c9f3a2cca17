/*
 * Adapts the older RewardedAdCallback events of one rewarded ad to its handler. For close and
 * show-failure events, the handler's fullScreenCallback is used when it is set; otherwise the
 * handler's own methods are called directly.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Callback passed to RewardedAd.show: the reward goes to the handler, and the close and
 * show-failure events go through the handler's full-screen callback.
 */
public class RewardEarnedListener extends RewardedAdCallback {
    public final AdMobRewardedVideoAdHandler handler;

    public RewardEarnedListener(AdMobRewardedVideoAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        handler.onUserEarnedReward(rewardItem);
    }

    @Override
    public void onRewardedAdClosed() {
        if (handler.fullScreenCallback != null) {
            handler.fullScreenCallback.onAdDismissedFullScreenContent();
        } else {
            handler.onAdDismissed();
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // The bare error code is wrapped in an AdError carrying the manager's show-failure message
        // and the ads SDK's domain, so both paths receive the same type as the newer API.
        AdError adError = new AdError(errorCode, AdManager2.getInstance().failedToShowMessage, "com.google.android.gms.ads");
        if (handler.fullScreenCallback != null) {
            handler.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        } else {
            handler.onAdFailedToShow(adError);
        }
    }
}
