/*
 * Keeps a separate slot for each of five interstitial placements. requestNewInterstitialAd starts
 * a load with the placement's unit id and load callback, and onAdLoaded or onAdFailedToLoad then
 * fill or clear the slot. A caller points interstitialAd and interstitialType at a slot and starts
 * the timer; its end shows that ad or tells the listener to go on. Dismissal and show failure
 * clear the slot, and dismissal may start the next load. All fields are public and set from
 * outside, so unit ids and callbacks must be in place before loads are requested.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Keeps one interstitial ad per placement, loads them and shows the chosen one after a short
 * countdown (during which the screen shows its progress dialog). AdManager2 drives it.
 */
public class AdMobInterstitialHandler {
    public static final String TAG = "AdMobInterstitialHandler";
    /** Countdown between showInterstitialAd and the ad, in ms. */
    public static final long SHOW_DELAY_MS = 2000L;

    public Context context;
    public Activity activity;
    public InterstitialListener listener;
    public InterstitialType interstitialType;
    /**
     * When true, a dismissed ad's placement is reloaded at once, so the next show finds an ad
     * ready.
     */
    public boolean isRequiredNewInterstitial;

    /** The ad chosen by the last showInterstitialAd call. */
    public InterstitialAd interstitialAd;
    /**
     * Null means nothing is loaded for that placement, which is also what requestNewInterstitialAd
     * checks before starting another load.
     */
    public InterstitialAd cardClickInterstitialAd;
    public InterstitialAd saveInterstitialAd;
    public InterstitialAd insideEditorInterstitialAd;
    public InterstitialAd interstitialAd4;
    public InterstitialAd interstitialAd5;

    /**
     * Unit ids start empty; the load call uses whatever string is here when the request is made.
     */
    public String cardClickAdUnitId = "";
    public String saveAdUnitId = "";
    public String insideEditorAdUnitId = "";
    public String adUnitId4 = "";
    public String adUnitId5 = "";

    /**
     * Shared countdown, created lazily by initTimer and reused for every show.
     */
    public PausableCountDownTimer timer;

    /**
     * A placement whose load callback is still null is never loaded.
     */
    public CardClickLoadCallback cardClickLoadCallback;
    public CardClickFullScreenCallback cardClickFullScreenCallback;
    public SaveLoadCallback saveLoadCallback;
    public SaveFullScreenCallback saveFullScreenCallback;
    public InsideEditorLoadCallback insideEditorLoadCallback;
    public InsideEditorFullScreenCallback insideEditorFullScreenCallback;
    public Interstitial4LoadCallback loadCallback4;
    public Interstitial4FullScreenCallback fullScreenCallback4;
    public Interstitial5LoadCallback loadCallback5;
    public Interstitial5FullScreenCallback fullScreenCallback5;

    /** An ad object exists only after a successful load, and is dropped once it was shown. */
    public boolean isInterstitialAdLoaded(InterstitialAd ad) {
        return ad != null;
    }

    /** Creates the show countdown once; at its end the chosen ad is shown. */
    public void initTimer() {
        // Makes initTimer idempotent, so repeated calls keep the one timer instance.
        if (timer != null) {
            return;
        }
        // A total of 2000 ms with 1000 ms ticks gives a two-second wait; ticks do nothing and only
        // onFinish acts.
        timer = new PausableCountDownTimer(SHOW_DELAY_MS, 1000L, true) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showChosenAd();
            }
        };
    }

    /**
     * The progress dialog is hidden first in every case, so it never stays up whether or not an ad
     * follows.
     */
    public void showChosenAd() {
        if (listener != null) {
            listener.hideProgressDialog();
        }
        // Read once into a local so the check and the show use the same ad. With no ad, or an
        // activity failing isActivityValid, the listener is told to go ahead instead, so the flow
        // never stalls.
        InterstitialAd ad = interstitialAd;
        if (ad != null && ActivityUtils.isActivityValid(activity)) {
            ad.show(activity);
        } else if (listener != null) {
            listener.notLoadedYetGoAhead();
        }
    }

    /** Starts a load for the placement, unless one is loaded already or the app is ad free. */
    public void requestNewInterstitialAd(InterstitialType type) {
        // A null type, an ad-free purchase or a context failing isActivityValid returns silently;
        // the listener hears nothing.
        if (type == null || AdManager2.getInstance().isPurchaseAdFree() || !ActivityUtils.isActivityValid(context)) {
            return;
        }
        switch (type) {
            case CARD_CLICK:
                // Skips when the slot already holds an ad. A load still in flight leaves the slot
                // null, so two quick calls can each start a load.
                if (cardClickInterstitialAd == null && cardClickLoadCallback != null) {
                    InterstitialAd.load(context, cardClickAdUnitId, AdManager2.getInstance().getAdRequest(), cardClickLoadCallback);
                }
                break;
            case SAVE:
                if (saveInterstitialAd == null && saveLoadCallback != null) {
                    InterstitialAd.load(context, saveAdUnitId, AdManager2.getInstance().getAdRequest(), saveLoadCallback);
                }
                break;
            case INSIDE_EDITOR:
                if (insideEditorInterstitialAd == null && insideEditorLoadCallback != null) {
                    InterstitialAd.load(context, insideEditorAdUnitId, AdManager2.getInstance().getAdRequest(), insideEditorLoadCallback);
                }
                break;
            case INTERSTITIAL_4:
                if (interstitialAd4 == null && loadCallback4 != null) {
                    InterstitialAd.load(context, adUnitId4, AdManager2.getInstance().getAdRequest(), loadCallback4);
                }
                break;
            case INTERSTITIAL_5:
                if (interstitialAd5 == null && loadCallback5 != null) {
                    InterstitialAd.load(context, adUnitId5, AdManager2.getInstance().getAdRequest(), loadCallback5);
                }
                break;
        }
    }

    /** Stores a loaded ad in its placement slot, with the placement's full-screen callback. */
    public void onAdLoaded(InterstitialType type, InterstitialAd ad) {
        // The placement's full-screen callback is set before the ad is stored, so every stored ad
        // already carries its placement's callback.
        switch (type) {
            case CARD_CLICK:
                ad.setFullScreenContentCallback(cardClickFullScreenCallback);
                cardClickInterstitialAd = ad;
                break;
            case SAVE:
                ad.setFullScreenContentCallback(saveFullScreenCallback);
                saveInterstitialAd = ad;
                break;
            case INSIDE_EDITOR:
                ad.setFullScreenContentCallback(insideEditorFullScreenCallback);
                insideEditorInterstitialAd = ad;
                break;
            case INTERSTITIAL_4:
                ad.setFullScreenContentCallback(fullScreenCallback4);
                interstitialAd4 = ad;
                break;
            case INTERSTITIAL_5:
                ad.setFullScreenContentCallback(fullScreenCallback5);
                interstitialAd5 = ad;
                break;
        }
    }

    public void onAdFailedToLoad(InterstitialType type, LoadAdError loadAdError) {
        BitmapUtils.logError(TAG, "onAdFailedToLoad " + type + ": " + loadAdError);
        // A failed load leaves the slot empty, so the next request for that placement tries again.
        clearSlot(type);
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    /** A shown ad is used up: its slot is cleared and, when asked for, the next one is loaded. */
    public void onAdDismissed(InterstitialType type) {
        // The slot is cleared before the listener runs, so a request made from onAdClosed finds it
        // empty and starts a fresh load.
        clearSlot(type);
        if (listener != null) {
            listener.onAdClosed();
        }
        // Example: with the flag set, closing a SAVE ad clears saveInterstitialAd and at once
        // requests another SAVE load.
        if (isRequiredNewInterstitial) {
            requestNewInterstitialAd(type);
        }
    }

    /**
     * The ad that could not be shown is dropped and the screen is told to go ahead, the same
     * outcome as having no ad.
     */
    public void onAdFailedToShow(InterstitialType type, AdError adError) {
        BitmapUtils.logError(TAG, "onAdFailedToShow " + type + ": " + adError);
        clearSlot(type);
        if (listener != null) {
            listener.notLoadedYetGoAhead();
        }
    }

    public void clearSlot(InterstitialType type) {
        switch (type) {
            case CARD_CLICK:
                cardClickInterstitialAd = null;
                break;
            case SAVE:
                saveInterstitialAd = null;
                break;
            case INSIDE_EDITOR:
                insideEditorInterstitialAd = null;
                break;
            case INTERSTITIAL_4:
                interstitialAd4 = null;
                break;
            case INTERSTITIAL_5:
                interstitialAd5 = null;
                break;
        }
        // interstitialAd aliases the chosen slot, so it is cleared with that slot; a later timer
        // finish then falls through to notLoadedYetGoAhead.
        if (interstitialType == type) {
            interstitialAd = null;
        }
    }

    /** What a screen that asks for an interstitial is told. */
    public interface InterstitialListener {
        /** No ad is ready: the screen goes on at once. */
        void notLoadedYetGoAhead();

        /** The ad was shown and closed: the screen goes on. */
        void onAdClosed();

        void onAdFailedToLoad();

        void showProgressDialog();

        void hideProgressDialog();
    }

    /** Interstitial placements; the order is the one AdManager2.showInterstitialAd switches on. */
    public enum InterstitialType {
        CARD_CLICK, SAVE, INSIDE_EDITOR, INTERSTITIAL_4, INTERSTITIAL_5
    }
}
