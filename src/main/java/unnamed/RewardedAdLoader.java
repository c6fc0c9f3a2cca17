/*
 * Building the object is the whole action: the constructor asks the shared manager for a rewarded
 * ad when the activity is valid, the app is not ad free, and no rewarded ad is loaded yet.
 */
package unnamed;

import android.app.Activity;

/**
 * Starts loading the rewarded video as soon as the audio picker attaches to its host, unless the
 * app is ad free or an ad is already loaded.
 */
public class RewardedAdLoader {
    public final Activity activity;

    public RewardedAdLoader(Activity activity) {
        this.activity = activity;
        AdManager2 adManager = AdManager2.getInstance();
        if (ActivityUtils.isActivityValid(activity) && !adManager.isPurchaseAdFree() && !adManager.isAdLoadedRewardedAd()) {
            adManager.getRewardedHandler().requestRewardedAd();
        }
    }
}
