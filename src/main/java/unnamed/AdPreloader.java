/*
 * Holds an activity so a SAVE interstitial load can be started later through AdManager2; preload
 * does nothing when the activity fails isActivityValid.
 */
package unnamed;

import android.app.Activity;

/**
 * Preloads the SAVE interstitial for a screen that will show it later (the share screen after a
 * save), so the ad is ready when the user gets there.
 */
public class AdPreloader {
    public final Activity activity;

    public AdPreloader(Activity activity) {
        this.activity = activity;
    }

    public void preload() {
        if (ActivityUtils.isActivityValid(activity)) {
            AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.SAVE);
        }
    }
}
