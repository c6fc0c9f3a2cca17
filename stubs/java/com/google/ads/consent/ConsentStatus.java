// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which no registry serves.
package com.google.ads.consent;

/** The user's consent answer for ad personalisation. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
