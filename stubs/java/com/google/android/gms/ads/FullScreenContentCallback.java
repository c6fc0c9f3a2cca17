// Stand-in for the part of Google Mobile Ads (play-services-ads 20.x) that 19.0.1 lacks.
package com.google.android.gms.ads;

/** Events of a full-screen ad while it is shown. Every method does nothing unless overridden. */
public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
