/*
 * All work happens in the constructor: when the activity is usable and no ad-free purchase exists,
 * it points the shared native ad helper at this activity and asks it for one new ad.
 */
package unnamed;

import android.app.Activity;

/**
 * Fills the native ad cache in the background (nothing is displayed) so a native slot of the
 * audio picker can show an ad at once. Does nothing for an ad-free app.
 */
public class NativeAdLoader {
    public final Activity activity;

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
        AdManager2 adManager = AdManager2.getInstance();
        if (ActivityUtils.isActivityValid(activity) && !adManager.isPurchaseAdFree()) {
            NativeAdHelper2 helper = adManager.getNativeAdHandler();
            helper.activity = activity;
            helper.requestNewNativeAd(true, null, null, 1, false);
        }
    }
}
