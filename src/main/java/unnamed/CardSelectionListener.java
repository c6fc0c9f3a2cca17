/*
 * Handles taps on sample image cards for the owning fragment and ignores repeat taps while the
 * owner's loadingFlag is set. A tapped SampleImage becomes the owner's selected item, then opens
 * for editing either directly or after an interstitial ad. Only notifyObject acts; the other
 * callbacks are empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;

public class CardSelectionListener implements AdCallbacks {

    public final SampleImageListFragment owner;

    public CardSelectionListener(SampleImageListFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void notifyObject(int pos, Object obj) {
        try {
            if (!this.owner.loadingFlag) {
                // Set first so that a second tap inside the window is dropped; resetFlagTask is
                // posted 500 ms later, but only when both it and the handler exist.
                this.owner.loadingFlag = true;
                if (!(this.owner.handler == null || this.owner.resetFlagTask == null)) {
                    this.owner.handler.postDelayed(this.owner.resetFlagTask, 500);
                }
                if (obj != null && (obj instanceof SampleImage)) {
                    String tag = SampleImageListFragment.TAG;
                    obj.toString();
                    SampleImage items = (SampleImage) obj;
                    this.owner.selectedItem = items;
                    if (ActivityUtils.isActivityAlive(this.owner.activity) && this.owner.isAdded()) {
                        // A paid item (isFree 0) for a user without the ad-free purchase goes
                        // straight to editCurrentItem, with no ad, when its jsonId is missing from
                        // a non-null itemIds list.
                        if (items.getIsFree().intValue() == 0 && !PremiumManager.getInstance().isPurchasedAdFree()) {
                            ArrayList<Integer> itemIds = this.owner.itemIds;
                            if (itemIds != null && !itemIds.contains(items.getJsonId())) {
                                ((NEWBusinessCardMainActivity) this.owner.activity).editCurrentItem();
                                return;
                            }
                        }
                        NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity) this.owner.activity;
                        // In all other cases the ad-free purchase edits directly, and any other
                        // tap shows the card-click interstitial with the activity as callback.
                        if (PremiumManager.getInstance().isPurchasedAdFree()) {
                            activity.editCurrentItem();
                        } else if (ActivityUtils.isActivityAlive(activity)) {
                            AdManager2.getInstance().showInterstitialAd(activity, activity, AdMobInterstitialHandler.InterstitialType.CARD_CLICK, true);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyString(int pos, String str) {
    }

    @Override
    public void notifyBoolean(int pos, Boolean bool) {
    }

    @Override
    public void notifyView(View v, int pos) {
    }
}
