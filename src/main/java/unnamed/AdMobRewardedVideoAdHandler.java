/*
 * Manages one rewarded ad at a time. requestRewardedAd creates and loads it, and the callbacks
 * report into the on-methods, which forward each outcome to the listener. The ad object is dropped
 * after a load failure, a show failure or dismissal. isAdLoaded is therefore false until the next
 * request finishes loading.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Loads the rewarded video ad and passes its events to the screen that asked for it (listener).
 * AdManager2 drives it; initRewardedHandler fills context, adUnitId and the callbacks.
 */
public class AdMobRewardedVideoAdHandler {
    public static final String TAG = "AdMobRewardedHandler";

    public Context context;
    public String adUnitId = "";
    public RewardedListener listener;
    /** Set while the user waits for a reload to show the ad (showRetryRewardedAd). */
    public boolean retryAdShowing = false;
    public RewardedAd rewardedAd;

    public RewardedLoadCallback loadCallback;
    public RewardedFullScreenCallback fullScreenCallback;
    public RewardEarnedListener userEarnedRewardListener;

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        // Both checks are needed: the object exists from the start of a load, and isLoaded tells a
        // pending load from a finished one.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    /** Starts a load of a new rewarded ad; the answer arrives at loadCallback. */
    public void requestRewardedAd() {
        // An uninitialized handler does not throw; it reports through onAdFailedToLoad with code
        // 0, so the listener follows the same path as a real load error.
        if (!ActivityUtils.isActivityValid(context) || adUnitId == null || adUnitId.isEmpty() || loadCallback == null) {
            BitmapUtils.logError(TAG, "requestRewardedAd: handler not initialized.");
            onAdFailedToLoad(new AdError(0, AdManager2.getInstance().failedToLoadMessage, AdError.UNDEFINED_DOMAIN));
            return;
        }
        // Each request replaces any previous ad object, loaded or not.
        rewardedAd = new RewardedAd(context, adUnitId);
        rewardedAd.loadAd(AdManager2.getInstance().getAdRequest(), loadCallback);
    }

    public void onAdLoaded() {
        if (listener != null) {
            // A user waiting on a retry stops waiting here: the flag is reset and the progress
            // dialog hidden before the listener hears the result.
            if (retryAdShowing) {
                retryAdShowing = false;
                listener.hideProgressDialog();
            }
            listener.onAdLoaded();
        }
    }

    public void onAdFailedToLoad(AdError adError) {
        BitmapUtils.logError(TAG, "onAdFailedToLoad: " + adError);
        rewardedAd = null;
        if (listener != null) {
            // Same retry cleanup as in onAdLoaded, so a failed retry also closes the progress
            // dialog.
            if (retryAdShowing) {
                retryAdShowing = false;
                listener.hideProgressDialog();
            }
            // Load failures carry failedToLoadMessage and show failures carry failedToShowMessage,
            // so the listener can tell the two apart.
            listener.onRewardAdFailed(adError, AdManager2.getInstance().failedToLoadMessage);
        }
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
        if (listener != null) {
            listener.onUserEarnedReward(rewardItem);
        }
    }

    /** A shown ad is used up: it is dropped and the listener is told the ad closed. */
    public void onAdDismissed() {
        // A rewarded ad shows once, so the object is dropped and the next show needs a new
        // request.
        rewardedAd = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void onAdFailedToShow(AdError adError) {
        BitmapUtils.logError(TAG, "onAdFailedToShow: " + adError);
        rewardedAd = null;
        if (listener != null) {
            listener.onRewardAdFailed(adError, AdManager2.getInstance().failedToShowMessage);
        }
    }

    /** What a screen that shows rewarded ads is told. */
    public interface RewardedListener {
        void showProgressDialog();

        void hideProgressDialog();

        void onAdLoaded();

        void onRewardAdFailed(AdError adError, String message);

        void onUserEarnedReward(RewardItem rewardItem);

        void onAdClosed();
    }
}
