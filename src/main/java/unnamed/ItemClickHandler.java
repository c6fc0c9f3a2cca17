package unnamed;

import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;

/**
 * A tap on a template card of SampleImgListFragment: remembers the card as the fragment's
 * selection and lets the main screen open the editor (after the card-click interstitial unless
 * the user bought ad-free). Taps within 500 ms of the last one are ignored.
 */
public class ItemClickHandler implements AdCallbacks {
    public final SampleImgListFragment owner;

    public ItemClickHandler(SampleImgListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void notifyObject(int position, Object obj) {
        try {
            if (owner.isThrottled) {
                return;
            }
            owner.isThrottled = true;
            if (owner.handler != null && owner.resetRunnable != null) {
                owner.handler.postDelayed(owner.resetRunnable, 500);
            }
            if (!(obj instanceof SampleImage)) {
                return;
            }
            SampleImage item = (SampleImage) obj;
            owner.selectedItem = item;
            if (!ActivityUtils.isActivityAlive(owner.activity) || !owner.isAdded()
                    || !(owner.activity instanceof NEWBusinessCardMainActivity)) {
                return;
            }
            NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity) owner.activity;
            // A pro card that is not stored on the device goes straight on: the editor asks for
            // the purchase.
            if (item.getIsFree() != null && item.getIsFree().intValue() == 0 && !PremiumManager.getInstance().isPurchasedAdFree()) {
                ArrayList<Integer> stored = owner.sampleIds;
                if (stored != null && !stored.contains(item.getJsonId())) {
                    activity.editCurrentItem();
                    return;
                }
            }
            if (PremiumManager.getInstance().isPurchasedAdFree()) {
                activity.editCurrentItem();
            } else {
                AdManager2.getInstance().showInterstitialAd(activity, activity, AdMobInterstitialHandler.InterstitialType.CARD_CLICK, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyString(int position, String value) {
    }

    @Override
    public void notifyBoolean(int position, Boolean value) {
    }

    @Override
    public void notifyView(View view, int position) {
    }
}
