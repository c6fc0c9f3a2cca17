// Stand-in for the part of Google Mobile Ads (play-services-ads 20.x) that 19.0.1 lacks.
package com.google.android.gms.ads;

/** Result of a full-screen ad load: the loaded ad, or the load error. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
