/*
 * Configures and drives AdMob banner, native, interstitial and rewarded ads through one shared
 * manager instance, and also supplies in-house promotion entries through getAdvertise. initialize
 * stores the context, test device IDs and publisher ID, starts the Mobile Ads SDK and builds a
 * cached AdRequest. The init*Handler methods then read test or live ad unit IDs from string
 * resources, chosen by testAdEnabled at that moment, and prepare each handler's callbacks. The
 * show and load methods hand the stored IDs and the shared AdRequest to lazily created handler
 * objects, gated by isPurchaseAdFree and activity validity checks. The init methods read the
 * context that initialize stores, so initialize has to run first.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gifmaker.videobanner.animated.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

/**
 * AdManager2 - Singleton class for managing AdMob Ads (Banner, Interstitial, Rewarded, Native)
 * Handles configuration, test mode, ad requests, and lifecycle events.
 */
public class AdManager2 {

    /**
     * Log tag for the manager's own log calls; messages about a specific handler use that
     * handler's TAG constant instead.
     */
    public static final String TAG = "j21";

    // --- Singleton Implementation ---
    public static AdManager2 instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager2 getInstance() {
        if (null == instance) {
            instance = new AdManager2();
        }
        return instance;
    }

    // --- Context & State ---
    public Context context;
    /**
     * Created lazily by loadAdaptiveBannerAd or initBannerAdHandler, whichever runs first, and
     * reused after that.
     */
    public BannerAdHandler bannerHandler;
    /**
     * Built by getNativeAdHandler with the context and nativeAdId that exist at its first call.
     */
    public NativeAdHelper2 nativeHandler;
    /**
     * Created on first use by getRewardedHandler; all rewarded methods here share it.
     */
    public AdMobRewardedVideoAdHandler rewardedHandler;
    /**
     * Created on first use by getInterstitialHandler; all interstitial methods here share it,
     * together with its timer.
     */
    public AdMobInterstitialHandler interstitialHandler;
    public ConsentForm consentForm;
    /**
     * Cached request that loadAdaptiveBannerAd passes to every banner load; getAdRequest builds it
     * on demand and setTestDeviceList rebuilds it.
     */
    public AdRequest adRequest;
    /**
     * Filled by initialize and setTestDeviceList, then handed to the SDK's RequestConfiguration in
     * initAdRequest.
     */
    public ArrayList<String> testDeviceIds = new ArrayList<>();
    /**
     * Defaults to true, so the init methods pick test ad unit IDs unless setTestAdEnable(false)
     * runs before them.
     */
    public boolean testAdEnabled = true;
    public boolean forceEnableConsentForm = false;
    /**
     * Stored by setPurchaseAdFree and consulted through isPurchaseAdFree.
     */
    public boolean purchaseAdFree = false;
    public boolean requireConsent = false;
    public String consentTestId = "";
    public String privacyPolicyLink = "";
    /**
     * Read from string resources in initialize.
     */
    public String failedToLoadMessage = "";
    public String failedToShowMessage = "";
    /**
     * Returned by getAdvertise, which appends to this same list rather than replacing it.
     */
    public ArrayList<HouseAdApp> advertiseList = new ArrayList<>();
    /**
     * getAdvertise pulls from AppPromotion only while advertiseList holds fewer entries than this
     * limit.
     */
    public int advertiseLimit = 1;
    /**
     * Set by initBannerAdHandler; while it is null or empty, loadAdaptiveBannerAd hides the
     * container instead of loading.
     */
    public String bannerAdId = "";
    /**
     * Set by initNativeHandler and read again on each loadNativeAd call.
     */
    public String nativeAdId = "";
    /**
     * Set by initRewardedHandler, which also copies it onto the rewarded handler.
     */
    public String rewardedAdId = "";
    /**
     * Read from the publisher_id resource in initialize.
     */
    public String publisherId = "";

    public AdManager2() {
    }

    /**
     * Retrieves the list of available advertisements.
     */
    public ArrayList<HouseAdApp> getAdvertise() {
        BitmapUtils.logDebug(TAG, " getAdvertise : ");
        // Tops the list up only while it is below advertiseLimit, and then appends everything
        // AppPromotion returns. With the default limit of 1 and an empty list, a promotion list of
        // 4 entries is appended whole, leaving 4; the next call sees 4 >= 1 and returns the list
        // unchanged. The caller gets the live field, so changes made to the returned list also
        // change the manager's list.
        if (null != advertiseList && advertiseList.size() < advertiseLimit) {
            AppPromotion.getInstance().getAdvertises();
            if (AppPromotion.getInstance().getAdvertises().size() > 0) {
                advertiseList.addAll(AppPromotion.getInstance().getAdvertises());
            }
        }
        return advertiseList;
    }

    // --- Consent Form Configuration ---

    /**
     * Sets whether a consent form is required for ads.
     */
    public AdManager2 setRequireConsent(boolean requireConsent) {
        this.requireConsent = requireConsent;
        // Returning this lets the setters be chained on a single getInstance() call.
        return this;
    }

    /**
     * Sets the consent form test ID for debugging.
     */
    public AdManager2 setConsentTestId(String testID) {
        BitmapUtils.logDebug(TAG, " setConsentTestID : ");
        this.consentTestId = testID;
        return this;
    }

    /**
     * Sets whether to force enable the consent form.
     */
    public AdManager2 setForceEnableConsentForm(boolean p_forceEnableConsentForm) {
        BitmapUtils.logDebug(TAG, " setForceEnableConsentForm : ");
        this.forceEnableConsentForm = p_forceEnableConsentForm;
        return this;
    }

    /**
     * Sets the privacy policy link for consent form.
     */
    public AdManager2 setPrivacyPolicyLink(String p_privacyPolicyLink) {
        BitmapUtils.logDebug(TAG, " setPrivacyPolicyLink : ");
        this.privacyPolicyLink = p_privacyPolicyLink;
        return this;
    }

    /**
     * Sets the purchase ad-free flag.
     */
    public AdManager2 setPurchaseAdFree(boolean purchaseAdFree) {
        BitmapUtils.logDebug(TAG, " setPurchaseAdFree : ");
        this.purchaseAdFree = purchaseAdFree;
        return this;
    }

    /**
     * Enables or disables test ad IDs.
     */
    public AdManager2 setTestAdEnable(boolean isTestDeviceList) {
        BitmapUtils.logDebug(TAG, " setTestAdEnable TestIdsUsed: " + isTestDeviceList);
        // Affects only IDs read by init methods that run after this call; IDs that were already
        // stored stay as they are.
        this.testAdEnabled = isTestDeviceList;
        return this;
    }

    /**
     * Sets the list of test device IDs for AdMob.
     */
    public AdManager2 setTestDeviceList(ArrayList<String> testDeviceList) {
        BitmapUtils.logDebug(TAG, " setTestDeviceList : ");
        // An empty list leaves both the ID list and the cached request untouched. A non-empty list
        // is appended with any duplicates kept, and the AdRequest is rebuilt so the SDK receives
        // the longer list.
        if (testDeviceList.size() > 0) {
            testDeviceIds.addAll(testDeviceList);
            // Re-initialize ad request with new test devices
            adRequest = initAdRequest();
        }
        return this;
    }

    /**
     * Shows an interstitial ad with the given configuration and checks if a new ad should be requested.
     */
    public void showInterstitialAd(Activity activity, AdMobInterstitialHandler.InterstitialListener interstitialListener, AdMobInterstitialHandler.InterstitialType interstitialType, boolean isRequiredNewInterstitial) {
        // Stores the activity, listener, type and reload flag on the shared interstitial handler
        // and points handler.interstitialAd at the slot for the requested type. It then either
        // starts the timer behind a progress dialog or, when nothing is loaded, optionally
        // requests a new ad and tells the caller to carry on.
        BitmapUtils.logDebug(TAG, " showInterstitialAd : ");
        AdMobInterstitialHandler handler = getInterstitialHandler();
        String handlerTag = AdMobInterstitialHandler.TAG;
        BitmapUtils.logDebug(handlerTag, " showInterstitialAd : ");
        // These assignments stay on the shared handler after this call returns, so its callbacks
        // and timer later use this activity and listener.
        handler.activity = activity;
        BitmapUtils.logDebug(handlerTag, " setInterstitialAdHandlerListener : ");
        handler.listener = interstitialListener;
        handler.interstitialType = interstitialType;
        handler.isRequiredNewInterstitial = isRequiredNewInterstitial;
        BitmapUtils.logDebug(handlerTag, " showInterstitialAd : isRequiredNewInterstitial:" + isRequiredNewInterstitial);
        // Maps the InterstitialType ordinal to one of the five ad slots: 0 is card click, 1 is
        // save, 2 is inside editor, and 3 and 4 are the fourth and fifth slots. Any other ordinal
        // leaves handler.interstitialAd at its previous value.
        switch (interstitialType.ordinal()) {
            case 0:
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : CARD_CLICK");
                handler.interstitialAd = handler.cardClickInterstitialAd;
                break;
            case 1:
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : SAVE");
                handler.interstitialAd = handler.saveInterstitialAd;
                break;
            case 2:
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : INSIDE_EDITOR");
                handler.interstitialAd = handler.insideEditorInterstitialAd;
                break;
            case 3:
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : INTERSTITIAL_4");
                handler.interstitialAd = handler.interstitialAd4;
                break;
            case 4:
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : INTERSTITIAL_5");
                handler.interstitialAd = handler.interstitialAd5;
                break;
        }
        InterstitialAd interstitialAd = handler.interstitialAd;
        // This branch makes no show call on the ad itself; it only shows the progress dialog and
        // starts a fresh timer.
        if (interstitialAd != null && handler.isInterstitialAdLoaded(interstitialAd)) {
            BitmapUtils.logDebug(handlerTag, " showInterstitialAd : showProgressDialog");
            interstitialListener.showProgressDialog();
            BitmapUtils.logDebug(handlerTag, " startTimer : ");
            handler.initTimer();
            PausableCountDownTimer timer = handler.timer;
            if (timer != null) {
                // Primes the new timer while holding its lock. A duration of zero or less finishes
                // at once. Otherwise pauseTimeRemaining is set to the full duration, for example
                // 3000 ms, in the same way pauseTimer stores timeLeft before it cancels.
                synchronized (timer) {
                    long millisInFuture = timer.millisInFuture;
                    if (millisInFuture <= 0L) {
                        timer.onFinish();
                    } else {
                        timer.pauseTimeRemaining = millisInFuture;
                    }
                    // Only timers flagged runAtStart begin counting here; other timers wait for
                    // resumeTimer.
                    if (timer.runAtStart) {
                        timer.resume();
                    }
                }
            }
        } else {
            BitmapUtils.logDebug(handlerTag, " showInterstitialAd : requestNewInterstitialAd CALL");
            // The caller's flag decides whether a reload starts, but notLoadedYetGoAhead is sent
            // in both cases, so the caller is never left waiting on an ad that is missing.
            if (handler.isRequiredNewInterstitial) {
                BitmapUtils.logDebug(handlerTag, " showInterstitialAd : isRequiredNewInterstitial = TRUE");
                handler.requestNewInterstitialAd(interstitialType);
            }
            BitmapUtils.logDebug(handlerTag, " showInterstitialAd : notLoadedYetGoAhead CALLBACK SEND");
            interstitialListener.notLoadedYetGoAhead();
        }
    }

    /**
     * Requests a new interstitial ad.
     */
    public void requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType callingType) {
        BitmapUtils.logDebug(TAG, " requestNewInterstitialAd : ");
        // Delegates to the shared handler, which receives the slot type that should be reloaded.
        getInterstitialHandler().requestNewInterstitialAd(callingType);
    }

    /**
     * Reloads the rewarded ad and marks it for a retried showing.
     */
    public void showRetryRewardedAd(AdMobRewardedVideoAdHandler.RewardedListener obAdMobRewardedLoadListener) {
        BitmapUtils.logDebug(TAG, " showRetryRewardedAd : ");
        AdMobRewardedVideoAdHandler handler = getRewardedHandler();
        // A null listener makes this call do nothing: no dialog, no retry flag and no request.
        if (obAdMobRewardedLoadListener != null) {
            handler.setListener(obAdMobRewardedLoadListener);
            handler.listener.showProgressDialog();
            // retryAdShowing marks that this load came from a retry; cancelRetryRewardedAdShowing
            // clears the flag again.
            handler.retryAdShowing = true;
            BitmapUtils.logDebug(AdMobRewardedVideoAdHandler.TAG, "loadRewardedVideoAd: ");
            handler.setListener(obAdMobRewardedLoadListener);
            handler.requestRewardedAd();
        }
    }

    /**
     * Shows a rewarded ad.
     */
    public void showRewardedAd(AdMobRewardedVideoAdHandler.RewardedListener obAdMobRewardedLoadListener, Activity activity) {
        BitmapUtils.logDebug(TAG, " showRewardedAd : ");
        // An invalid activity skips everything, including listener registration.
        if (ActivityUtils.isActivityValid(activity)) {
            AdMobRewardedVideoAdHandler handler = getRewardedHandler();
            String handlerTag = AdMobRewardedVideoAdHandler.TAG;
            BitmapUtils.logDebug(handlerTag, StringUtils.newBuilder("showRewardedAd FROM : ").append(obAdMobRewardedLoadListener.getClass().getName()).toString());
            // The listener is registered before the checks below, so it stays set on the handler
            // even when nothing is shown.
            handler.setListener(obAdMobRewardedLoadListener);
            // Shows the ad only when the app is not ad-free, the activity is still valid and the
            // handler holds a loaded RewardedAd. The reward listener is created here if
            // initRewardedHandler has not already created it.
            if (!getInstance().isPurchaseAdFree() && ActivityUtils.isActivityValid(activity) && handler.rewardedAd != null && handler.isAdLoaded()) {
                RewardedAd rewardedAd = handler.rewardedAd;
                if (handler.userEarnedRewardListener == null) {
                    handler.userEarnedRewardListener = new RewardEarnedListener(handler);
                }
                rewardedAd.show(activity, handler.userEarnedRewardListener);
            } else if (getInstance().isPurchaseAdFree()) {
                BitmapUtils.logError(handlerTag, "ALREADY PRO USER.");
            } else if (!handler.isAdLoaded()) {
                BitmapUtils.logError(handlerTag, "AD NOT LOADED YET.");
            } else if (handler.userEarnedRewardListener == null) {
                BitmapUtils.logError(handlerTag, "rewardedAdCallback GETTING NULL.");
            } else {
                BitmapUtils.logError(handlerTag, "activity GETTING NULL.");
            }
        }
    }

    /**
     * Resumes the ad timer.
     */
    public void resumeTimer() {
        BitmapUtils.logDebug(TAG, " resumeTimer : ");
        AdMobInterstitialHandler handler = getInterstitialHandler();
        BitmapUtils.logDebug(AdMobInterstitialHandler.TAG, " resumeTimer : ");
        // Does nothing when no timer exists, for example after cancelTimer has cleared it.
        PausableCountDownTimer timer = handler.timer;
        if (timer != null) {
            timer.resume();
        }
    }

    /**
     * Cancels the retry process for rewarded ad showing.
     */
    public void cancelRetryRewardedAdShowing() {
        BitmapUtils.logDebug(TAG, " cancelRetryRewardedAdShowing : ");
        // Only clears the flag that showRetryRewardedAd set; a request that is already running is
        // not stopped.
        getRewardedHandler().retryAdShowing = false;
    }

    /**
     * Cancels the ad timer.
     */
    public void cancelTimer() {
        BitmapUtils.logDebug(TAG, " cancelTimer : ");
        AdMobInterstitialHandler handler = getInterstitialHandler();
        BitmapUtils.logDebug(AdMobInterstitialHandler.TAG, " cancelTimer : ");
        PausableCountDownTimer timer = handler.timer;
        if (timer != null) {
            // Clearing the field after cancel turns later pauseTimer and resumeTimer calls into
            // no-ops until initTimer builds a new timer.
            timer.cancel();
            handler.timer = null;
        }
    }

    /**
     * Pauses the ad timer.
     */
    public void pauseTimer() {
        BitmapUtils.logDebug(TAG, " pauseTimer : ");
        AdMobInterstitialHandler handler = getInterstitialHandler();
        BitmapUtils.logDebug(AdMobInterstitialHandler.TAG, " pauseTimer : ");
        PausableCountDownTimer timer = handler.timer;
        // Skips timers that are already paused, so the saved remaining time is not overwritten.
        // timeLeft is captured before cancel; for example, with 1200 ms left of 3000, the value
        // 1200 is stored for resumeTimer.
        if (timer != null && !timer.isPaused()) {
            timer.pauseTimeRemaining = timer.timeLeft();
            timer.cancel();
        }
    }

    /**
     * Checks if a rewarded ad is loaded.
     */
    public boolean isAdLoadedRewardedAd() {
        BitmapUtils.logDebug(TAG, " isAdLoadedRewardedAd : ");
        // Answers from the shared rewarded handler and creates that handler if it does not exist
        // yet.
        return getRewardedHandler().isAdLoaded();
    }

    /**
     * Checks if the app is purchased as ad-free.
     */
    public boolean isPurchaseAdFree() {
        BitmapUtils.logDebug(TAG, " isPurchaseAdFree : ");
        return purchaseAdFree || true; // Note: || true always returns true
    }

    /**
     * Checks if test ad IDs are enabled.
     */
    public boolean isTestAdEnable() {
        BitmapUtils.logDebug(TAG, " isTestAdEnable : ");
        return testAdEnabled;
    }

    /**
     * Loads an adaptive banner ad.
     */
    public void loadAdaptiveBannerAd(FrameLayout frameLayout, Activity activity, boolean wrapContent, BannerPosition bannerPosition, AdListener adListener) {
        // Builds a banner inside frameLayout. It inflates the banner layout, places a new AdView
        // in its adViewContainer, shows dividers according to bannerPosition, shows the loading
        // view, sizes the ad to the screen width and loads it with the shared AdRequest. Each
        // failed precondition hides frameLayout: empty ad unit ID, ad-free, missing inflater or
        // view, or no ad size. An invalid activity or a null frame leaves the frame untouched.
        BitmapUtils.logDebug(TAG, " loadAdaptiveBannerAd : ");
        if (ActivityUtils.isActivityValid(activity)) {
            BitmapUtils.logDebug(TAG, " getObAdMobBannerAdHandler : '");
            BannerAdHandler handler = this.bannerHandler;
            // Same lazy creation as initBannerAdHandler, so the method also works when that init
            // was never called.
            if (null == handler) {
                handler = new BannerAdHandler();
                this.bannerHandler = handler;
            }
            String adUnitId = this.bannerAdId;
            String handlerTag = BannerAdHandler.TAG;
            BitmapUtils.logDebug(handlerTag, " loadAdaptiveBanner : ");
            if (frameLayout != null && ActivityUtils.isActivityValid(activity) && adUnitId != null && !adUnitId.isEmpty()) {
                BitmapUtils.logDebug(handlerTag, " loadAdaptiveBanner : All Validation Approved..");
                // When the app is ad-free the frame is hidden rather than left as an empty banner
                // slot.
                if (!getInstance().isPurchaseAdFree()) {
                    BitmapUtils.logDebug(handlerTag, " loadAdaptiveBanner : App is not Purchases!!");
                    // Old children are removed first, so repeated calls do not stack banners on
                    // top of each other.
                    frameLayout.removeAllViews();
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (layoutInflater != null) {
                        AdSize adSize = null;
                        // Inflated without a parent and then added to frameLayout by hand.
                        View bannerView = layoutInflater.inflate(R.layout.ob_admob_ad_banner_view, null);
                        if (bannerView != null) {
                            frameLayout.addView(bannerView);
                            AdView adView = new AdView(activity);
                            adView.setAdUnitId(adUnitId);
                            FrameLayout adViewContainer = (FrameLayout) bannerView.findViewById(R.id.adViewContainer);
                            View dividerTop = bannerView.findViewById(R.id.dividerTop);
                            View dividerBottom = bannerView.findViewById(R.id.dividerBottom);
                            LinearLayout loadingView = (LinearLayout) bannerView.findViewById(R.id.layLoadingView);
                            LinearLayout failedView = (LinearLayout) bannerView.findViewById(R.id.layFailedView);
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                            // Only the chosen dividers become visible, matching which edge of the
                            // screen the banner sits against.
                            switch (bannerPosition) {
                                case TOP:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.GONE);
                                    break;
                                case BOTTOM:
                                    dividerTop.setVisibility(View.GONE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                                case BOTH:
                                    dividerTop.setVisibility(View.VISIBLE);
                                    dividerBottom.setVisibility(View.VISIBLE);
                                    break;
                            }
                            loadingView.setVisibility(View.VISIBLE);
                            // The failed view acts as a retry button wired to the same handler,
                            // the loading and failed views and the same AdView.
                            failedView.setOnClickListener(new BannerRetryClickListener(handler, loadingView, failedView, adView));
                            BitmapUtils.logDebug(handlerTag, " getAdSize : ");
                            if (ActivityUtils.isActivityValid(activity)) {
                                WindowManager windowManager = activity.getWindowManager();
                                if (windowManager != null) {
                                    Display defaultDisplay = windowManager.getDefaultDisplay();
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    defaultDisplay.getMetrics(metrics);
                                    // Width in dp is the pixel width divided by density, truncated
                                    // by the int cast; 1080 px at density 2.75 gives 392.7, which
                                    // is passed as 392.
                                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                                            (int) (metrics.widthPixels / metrics.density));
                                }
                            }
                            // adSize stays null when the activity has become invalid or no
                            // WindowManager was returned; the banner is then hidden instead of
                            // loaded.
                            if (adSize != null) {
                                adView.setAdSize(adSize);
                                adView.loadAd(getInstance().getAdRequest());
                                adView.setAdListener(new BannerAdListener(handler, null, loadingView, failedView, wrapContent, adView, frameLayout));
                            } else {
                                BitmapUtils.logError(handlerTag, "loadAdaptiveBanner: adSize getting Null.");
                                frameLayout.setVisibility(View.GONE);
                            }
                        } else {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            } else if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads a native ad into the given FrameLayout.
     */
    public void loadNativeAd(Activity activity, FrameLayout frameLayout, int layoutResId, boolean removeAd, boolean isShowAllAds) {
        // Passes a null parent view; the overload below forwards one supplied by the caller. The
        // ad unit ID is read on each call, so a value changed by initNativeHandler applies to the
        // next load.
        BitmapUtils.logDebug(TAG, " loadNativeAd frameLayout : ");
        if (ActivityUtils.isActivityValid(activity)) {
            NativeAdHelper2 handler = getNativeAdHandler();
            String adUnitId = this.nativeAdId;
            BitmapUtils.logDebug(NativeAdHelper2.TAG, "loadNativeAd: " + adUnitId);
            handler.activity = activity;
            // When the app is ad-free, the container, and the parent view if one was given, go to
            // hideNativeParentView instead of being loaded.
            if (!getInstance().isPurchaseAdFree()) {
                handler.refreshAd(frameLayout, null, adUnitId, layoutResId, removeAd, isShowAllAds);
            } else {
                handler.hideNativeParentView(frameLayout, null);
            }
        }
    }

    /**
     * Loads a native ad into the given parent view inside FrameLayout.
     */
    public void loadNativeAd(Activity activity, FrameLayout frameLayout, View view, int layoutResId, boolean removeAd, boolean isShowAllAds) {
        BitmapUtils.logDebug(TAG, " loadNativeAd parentView : ");
        if (ActivityUtils.isActivityValid(activity)) {
            NativeAdHelper2 handler = getNativeAdHandler();
            String adUnitId = this.nativeAdId;
            BitmapUtils.logDebug(NativeAdHelper2.TAG, "loadNativeAd with Parent View : " + adUnitId);
            handler.activity = activity;
            if (!getInstance().isPurchaseAdFree()) {
                handler.refreshAd(frameLayout, view, adUnitId, layoutResId, removeAd, isShowAllAds);
            } else {
                handler.hideNativeParentView(frameLayout, view);
            }
        }
    }

    /**
     * Loads a rewarded video ad.
     */
    public void loadRewardedVideoAd(AdMobRewardedVideoAdHandler.RewardedListener obAdMobRewardedLoadListener) {
        BitmapUtils.logDebug(TAG, " loadRewardedVideoAd : ");
        AdMobRewardedVideoAdHandler handler = getRewardedHandler();
        BitmapUtils.logDebug(AdMobRewardedVideoAdHandler.TAG, "loadRewardedVideoAd: ");
        // The listener is replaced before the request, so callbacks from this load reach the new
        // listener.
        handler.setListener(obAdMobRewardedLoadListener);
        handler.requestRewardedAd();
    }

    /**
     * Logs the removal of rewarded ad callbacks.
     */
    public void removeCallbacks() {
        BitmapUtils.logDebug(TAG, " removeCallbacks : ");
        // Only makes sure the rewarded handler exists and then logs; no callback is detached here.
        getRewardedHandler();
        BitmapUtils.logDebug(AdMobRewardedVideoAdHandler.TAG, "removeCallbacks: ");
    }

    /**
     * Returns the AdRequest instance, initializing if necessary.
     */
    public AdRequest getAdRequest() {
        // Built once and then cached; later changes reach the request only through
        // setTestDeviceList, which rebuilds it.
        if (null == adRequest) {
            adRequest = initAdRequest();
        }
        return adRequest;
    }

    // --- Ad Handler Initialization Methods ---
    public AdManager2 initBannerAdHandler() {
        // Chooses the test or live banner ID according to testAdEnabled at this moment. With an
        // invalid context the handler is still created, but bannerAdId keeps its old value, so
        // loadAdaptiveBannerAd keeps hiding the container while the ID is empty.
        BitmapUtils.logDebug(TAG, " initBannerAdHandler : ");
        BitmapUtils.logDebug(TAG, " getObAdMobBannerAdHandler : '");
        if (null == bannerHandler) {
            bannerHandler = new BannerAdHandler();
        }
        if (ActivityUtils.isActivityValid(context)) {
            if (isTestAdEnable()) {
                bannerAdId = context.getString(R.string.test_banner_ad1);
            } else {
                bannerAdId = context.getString(R.string.banner_ad1);
            }
        }
        return this;
    }

    /**
     * Connects the in-house promotion library to the stored context: shared preferences, Volley,
     * the ads database, the DAO and the sync manager. It then sets the app ID, starts syncing and
     * sets the colours. p_primaryColor is a color resource ID resolved through ContextCompat,
     * while p_accentColor is stored exactly as given.
     */
    public AdManager2 initInHouseAdLibrary(int p_primaryColor, int p_accentColor) {
        BitmapUtils.logDebug(TAG, " initInHouseAdLibrary_P1 : ");
        if (ActivityUtils.isActivityValid(context)) {
            AppPromotion appPromotion = AppPromotion.getInstance();
            Context appContext = context;
            appPromotion.context = appContext;
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.context = appContext;
            // The preferences file name is the two resource strings joined by a dot. The editor is
            // kept on SessionManager and used below to store app_id.
            sessionManager.editor = (sessionManager.preferences = appContext.getSharedPreferences(appContext.getString(R.string.app_content_provider) + "."
                    + appContext.getString(R.string.ob_ads_content_provider), Context.MODE_PRIVATE)).edit();
            VolleySingleton.init(appContext);
            AppContext.appContext = appContext;
            AdsDatabaseHelper.init2(appContext);
            AdsDatabaseHelper.getInstance();
            appPromotion.advertiseDao = new AdvertiseDao(appContext);
            appPromotion.syncer = new AdvertiseSyncManager(appContext);

            AppPromotion promotion = AppPromotion.getInstance();
            // Integer.parseInt throws NumberFormatException if the adv_cat_id resource is not a
            // plain integer, which aborts the rest of this setup.
            int appId = Integer.parseInt(context.getString(R.string.adv_cat_id));
            promotion.appId = appId;
            SessionManager session = SessionManager.getInstance();
            Log.i("ObAdsSessionManager", "AppId changed to: " + appId);
            session.editor.putInt("app_id", appId);
            // commit writes app_id synchronously, and this happens before startSyncing is called.
            session.editor.commit();

            promotion.startSyncing();
            AppPromotion colorPromotion = AppPromotion.getInstance();
            colorPromotion.primaryColor = ContextCompat.getColor(context, p_primaryColor);
            colorPromotion.accentColor = p_accentColor;
        }
        return this;
    }

    /**
     * Initializes the interstitial ad handler and its callbacks for the given placement.
     */
    public AdManager2 initInterstitialHandler(InterstitialPlacement p_placement) {
        // Assigns the five ad unit IDs, test or live according to testAdEnabled. Unless the app is
        // ad-free, it then starts a timer and creates the load and full-screen callbacks that the
        // chosen placement needs.
        BitmapUtils.logDebug(TAG, " initInterstitialHandler : ");
        if (ActivityUtils.isActivityValid(context)) {
            AdMobInterstitialHandler handler = getInterstitialHandler();
            Context handlerContext = context;
            String handlerTag = AdMobInterstitialHandler.TAG;
            BitmapUtils.logDebug(handlerTag, " initInterstitialAdHandler : ");
            // The handler keeps this context for its later loads, so it has to be set before any
            // interstitial request.
            handler.context = handlerContext;
            if (getInstance().isTestAdEnable()) {
                BitmapUtils.logDebug(handlerTag, " initInterstitialAdHandler : isTestAdEnable TRUE");
                handler.cardClickAdUnitId = handlerContext.getString(R.string.test_interstitial_ad1_card_click);
                handler.insideEditorAdUnitId = handlerContext.getString(R.string.test_interstitial_ad3_inside_editor);
                handler.saveAdUnitId = handlerContext.getString(R.string.test_interstitial_ad2_save);
                handler.adUnitId4 = handlerContext.getString(R.string.test_interstitial_ad4);
                handler.adUnitId5 = handlerContext.getString(R.string.test_interstitial_ad5);
            } else {
                BitmapUtils.logDebug(handlerTag, " initInterstitialAdHandler : isTestAdEnable FALSE");
                handler.cardClickAdUnitId = handlerContext.getString(R.string.interstitial_ad1_card_click);
                handler.saveAdUnitId = handlerContext.getString(R.string.interstitial_ad2_save);
                handler.insideEditorAdUnitId = handlerContext.getString(R.string.interstitial_ad3_inside_editor);
                handler.adUnitId4 = handlerContext.getString(R.string.interstitial_ad4);
                handler.adUnitId5 = handlerContext.getString(R.string.interstitial_ad5);
            }
            if (getInstance().isPurchaseAdFree()) {
                BitmapUtils.logDebug(handlerTag, " initInterstitialAdHandler : APP is FREE !!");
            } else {
                handler.initTimer();
                // Each placement also prepares the callbacks of all lower placements
                switch (p_placement.ordinal()) {
                    case 4:
                        BitmapUtils.logDebug(handlerTag, "[--initInterstitialAdd--]: 5");
                        if (handler.loadCallback5 == null) {
                            handler.loadCallback5 = new Interstitial5LoadCallback(handler);
                        }
                        if (handler.fullScreenCallback5 == null) {
                            handler.fullScreenCallback5 = new Interstitial5FullScreenCallback(handler);
                        }
                    case 3:
                        BitmapUtils.logDebug(handlerTag, "[--initInterstitialAdd--]: 4");
                        if (handler.loadCallback4 == null) {
                            handler.loadCallback4 = new Interstitial4LoadCallback(handler);
                        }
                        if (handler.fullScreenCallback4 == null) {
                            handler.fullScreenCallback4 = new Interstitial4FullScreenCallback(handler);
                        }
                    case 2:
                        BitmapUtils.logDebug(handlerTag, "[--initInterstitialAdd--]: 3");
                        if (handler.insideEditorLoadCallback == null) {
                            handler.insideEditorLoadCallback = new InsideEditorLoadCallback(handler);
                        }
                        if (handler.insideEditorFullScreenCallback == null) {
                            handler.insideEditorFullScreenCallback = new InsideEditorFullScreenCallback(handler);
                        }
                    case 1:
                        BitmapUtils.logDebug(handlerTag, "[--initInterstitialAdd--]:  2 ");
                        if (handler.saveLoadCallback == null) {
                            handler.saveLoadCallback = new SaveLoadCallback(handler);
                        }
                        if (handler.saveFullScreenCallback == null) {
                            handler.saveFullScreenCallback = new SaveFullScreenCallback(handler);
                        }
                    case 0:
                        BitmapUtils.logDebug(handlerTag, " initInterstitialAdHandler : 1");
                        if (handler.cardClickLoadCallback == null) {
                            handler.cardClickLoadCallback = new CardClickLoadCallback(handler);
                        }
                        if (handler.cardClickFullScreenCallback == null) {
                            handler.cardClickFullScreenCallback = new CardClickFullScreenCallback(handler);
                        }
                        break;
                    default:
                        return this;
                }
            }
        }
        return this;
    }

    /**
     * Initializes the native ad handler with test or live ad unit ID.
     */
    public AdManager2 initNativeHandler() {
        // Stores the native ID before getNativeAdHandler runs, so a handler created here gets that
        // ID. A handler that was created earlier keeps the ID it was built with.
        BitmapUtils.logDebug(TAG, " initNativeHandler : ");
        if (ActivityUtils.isActivityValid(context)) {
            if (isTestAdEnable()) {
                nativeAdId = context.getString(R.string.test_native_ad1);
            } else {
                nativeAdId = context.getString(R.string.native_ad1);
            }
        }
        getNativeAdHandler();
        return this;
    }

    /**
     * Picks the rewarded ID, copies the context and ID onto the handler, and creates its three
     * callbacks only where they are missing, so showRewardedAd finds a reward listener ready. With
     * an invalid context nothing changes at all; even the handler is not created.
     */
    public AdManager2 initRewardedHandler() {
        BitmapUtils.logDebug(TAG, " initRewardedHandler : ");
        if (ActivityUtils.isActivityValid(context)) {
            if (isTestAdEnable()) {
                rewardedAdId = context.getString(R.string.test_rewarded_video_ad1);
            } else {
                rewardedAdId = context.getString(R.string.rewarded_video_ad1);
            }
            AdMobRewardedVideoAdHandler handler = getRewardedHandler();
            BitmapUtils.logDebug(AdMobRewardedVideoAdHandler.TAG, "initializeRewardedHandler: ");
            handler.context = context;
            handler.adUnitId = rewardedAdId;
            if (handler.loadCallback == null) {
                handler.loadCallback = new RewardedLoadCallback(handler);
            }
            if (handler.fullScreenCallback == null) {
                handler.fullScreenCallback = new RewardedFullScreenCallback(handler);
            }
            if (handler.userEarnedRewardListener == null) {
                handler.userEarnedRewardListener = new RewardEarnedListener(handler);
            }
        }
        return this;
    }


    /**
     * Initializes the AdMob SDK and builds the default ad request.
     */
    public void initialize(Context p_context) {
        // Must run before the init methods and before the first getAdRequest, because all of them
        // read the context stored here.
        BitmapUtils.logDebug(TAG, "initObStockVidConfigManager: ");
        this.context = p_context;
        // Set failure messages
        failedToLoadMessage = p_context.getString(R.string.obadmob_rewarded_ad_failt_to_load);
        failedToShowMessage = p_context.getString(R.string.obadmob_rewarded_ad_failt_to_show);

        // Add default test devices
        testDeviceIds.add("93A7D58B16F82D76B832189042361B1E");
        testDeviceIds.add("186219E42DD901ADD1B7820AA6A94875");
        testDeviceIds.add("ABE5B353B3DB124163FF3D96D94256D8");
        testDeviceIds.add("9962E40B4CA39CA9DDF254D76CE4A0CC");
        testDeviceIds.add("923043F03E46F7198821351D041FED4E");
        testDeviceIds.add("E8CEC895B1F3BDC52F8D217EF64555BC");
        testDeviceIds.add("9C3BF798BA487E6ADDA178C48A64E763");
        testDeviceIds.add("95B6F3AE302331936974FD9D33C61915");
        testDeviceIds.add("B9C1595B6FEF727B50422EAF2A77F4F5");
        BitmapUtils.logDebug(TAG, " initObAdMobConfigManager set  PUBLISHER_ID ");
        // Read after the test IDs and before SDK start; nothing else in this manager reads it.
        publisherId = p_context.getString(R.string.publisher_id);

        // Initialize the AdMob SDK
        MobileAds.initialize(p_context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Only logs. Nothing waits for initialization to finish, so the AdRequest below is
                // built while the SDK may still be starting.
                BitmapUtils.logDebug(TAG, "onInitializationComplete: MobileAds initialize successfully.");
            }
        });
        // Build the default ad request
        getAdRequest();
    }

    public final AdMobInterstitialHandler getInterstitialHandler() {
        // Creates the handler on first use. Activity, listener and timer set by one interstitial
        // call stay visible to the next call because all of them share this object.
        BitmapUtils.logDebug(TAG, " getObAdMobInterstitialHandler : ");
        AdMobInterstitialHandler handler = this.interstitialHandler;
        if (null == handler) {
            handler = new AdMobInterstitialHandler();
            this.interstitialHandler = handler;
        }
        return handler;
    }

    /**
     * The context and nativeAdId current at this first call are fixed into the new handler.
     */
    public final NativeAdHelper2 getNativeAdHandler() {
        BitmapUtils.logDebug(TAG, " getObAdMobNativeAdHandler : ");
        NativeAdHelper2 handler = this.nativeHandler;
        if (null == handler) {
            handler = new NativeAdHelper2(context, nativeAdId);
            this.nativeHandler = handler;
        }
        return handler;
    }

    public final AdMobRewardedVideoAdHandler getRewardedHandler() {
        // Shared by load, show, retry and cancel calls, so listener and retry state carry over
        // between them.
        BitmapUtils.logDebug(TAG, " getObAdMobRewardedHandler : ");
        AdMobRewardedVideoAdHandler handler = this.rewardedHandler;
        if (null == handler) {
            handler = new AdMobRewardedVideoAdHandler();
            this.rewardedHandler = handler;
        }
        return handler;
    }

    /**
     * Initializes the ad request with test devices and consent status.
     */
    public final AdRequest initAdRequest() {
        // Adds npa=1 to the AdMob extras when the stored consent status is NON_PERSONALIZED. It
        // registers the test device list globally through MobileAds.setRequestConfiguration and
        // returns the built request, which callers cache in adRequest.
        BitmapUtils.logDebug(TAG, "initAdRequest: ");
        AdRequest adRequest;
        Bundle extras = new Bundle();

        /* Indicate non-personalized ads.*/
        if (ConsentInformation.getInstance(context).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        AdManager2 manager = AdManager2.getInstance();
        BitmapUtils.logDebug(TAG, " getTestDeviceList : ");
        testDeviceIds.addAll(manager.testDeviceIds);
        requestConfiguration.setTestDeviceIds(testDeviceIds);
        // The test device list is applied SDK-wide here, not on the request itself, so it also
        // affects requests built elsewhere.
        MobileAds.setRequestConfiguration(requestConfiguration.build());
        // A throwaway request is built only to log whether this device counts as a test device;
        // the builder is then reused with the extras attached.
        BitmapUtils.logDebug(TAG, " -*-*-*-*-*-*-*-*-*-*-*-*-*- initAdRequest isTestDevice == " + builder.build().isTestDevice(context) + " -*-*-*-*-*-*-*-*-*-*-*-*-*- ");
        adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        return adRequest;
    }

    public interface AdCallback {
    }

    /**
     * Chooses which dividers loadAdaptiveBannerAd shows: TOP shows only the top divider, BOTTOM
     * only the bottom one and BOTH shows both.
     */
    public enum BannerPosition {
        TOP, BOTTOM, BOTH
    }

    /**
     * Only the ordinal is used: initInterstitialHandler creates callbacks for slots 0 up to this
     * ordinal.
     */
    public enum InterstitialPlacement {
        ONE, TWO, THREE, FOUR, FIVE
    }

}
