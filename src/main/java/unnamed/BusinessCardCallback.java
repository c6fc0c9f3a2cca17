/*
 * Handles a tap on a sample card that arrives through the ad callback interface; only notifyObject
 * does anything, and the other three notifications are ignored. A tap arms a throttle flag on the
 * owning fragment, which a handler clears 500 ms later. It then stores the tapped SampleImage as
 * the fragment's selected item and either calls editCurrentItem on the host activity or requests a
 * card-click interstitial. The handler, the reset runnable and the flag all live on the fragment,
 * so every callback built for one fragment shares one throttle window.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

public class BusinessCardCallback implements AdCallbacks {

    public final SampleImgListFragment fragment;

    public BusinessCardCallback(SampleImgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyString(int key, String value) {
    }

    @Override
    public void notifyBoolean(int key, Boolean bool) {
    }

    @Override
    public void notifyView(View view, int key) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void notifyObject(int key, Object value) {
        // Any Throwable is caught and printed, including a ClassCastException when
        // fragment.activity is not a NEWBusinessCardMainActivity, so a failed tap never reaches
        // the caller.
        try {
            // only one click allowed in 500 ms
            if (!fragment.isThrottled) {
                // set throttle true
                fragment.isThrottled = true;

                // The handler and runnable are created once and then reused, so repeated taps post
                // the same runnable rather than new ones.
                if (fragment.handler == null)
                    fragment.handler = new Handler();

                if (fragment.resetRunnable == null)
                    fragment.resetRunnable = new Runnable() {
                        @Override
                        public void run() {
                            fragment.isThrottled = false;
                        }
                    };

                if (fragment.handler != null && fragment.resetRunnable != null) {
                    // Example: a tap at 0 ms sets the flag, taps up to 500 ms pass through doing
                    // nothing, and then the posted runnable clears the flag.
                    fragment.handler.postDelayed(fragment.resetRunnable, 500);
                }

                // The throttle is armed before this type check, so a value that is not a
                // SampleImage still blocks card taps for 500 ms.
                if (value != null && value instanceof SampleImage) {
                    value.toString();

                    final SampleImage sampleImage = (SampleImage) value;

                    fragment.selectedItem = sampleImage;

                    // selectedItem has already been updated even when this check fails because the
                    // activity is gone or the fragment is detached.
                    if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                        // premium card while ad free is not purchased
                        if ((sampleImage.getIsFree() == 0) && !PremiumManager.getInstance().isPurchasedAdFree()) {
                            // current card is not in the sampleIds list
                            if (fragment.sampleIds != null && !fragment.sampleIds.contains(sampleImage.getJsonId())) {
                                // This path calls editCurrentItem directly with no interstitial; a
                                // null sampleIds skips this branch and falls through to the ad
                                // check below.
                                sampleImage.getSampleImage();
                                ((NEWBusinessCardMainActivity) fragment.activity).editCurrentItem();
                                return;
                            }
                        }

                        NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity) fragment.activity;
                        // Users who bought ad-free edit at once; everyone else gets the
                        // interstitial, requested only while the activity is still alive.
                        if (PremiumManager.getInstance().isPurchasedAdFree())
                            activity.editCurrentItem();
                        else if (ActivityUtils.isActivityAlive(activity))
                            AdManager2.getInstance().showInterstitialAd(activity, activity, AdMobInterstitialHandler.InterstitialType.CARD_CLICK, true);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
