/*
 * Constructing the object is its whole job. When ActivityUtils finds the activity valid, it asks
 * the shared AdManager2 for a new SAVE interstitial; otherwise nothing is requested.
 */
package unnamed;

import android.app.Activity;

/** Starts loading the SAVE interstitial as soon as the audio picker attaches to its host. */
public class InterstitialAdLoader {
    public final Activity activity;

    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
        if (ActivityUtils.isActivityValid(activity)) {
            AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.SAVE);
        }
    }
}
