// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which no registry serves.
package com.google.ads.consent;

import android.content.Context;

/**
 * Holds the consent state of this install. No consent service is contacted: the status stays
 * UNKNOWN until the app sets one, and consent is reported as not required.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    /**
     * Kept only in memory, so it resets to UNKNOWN on restart, whereas the Consent SDK stores it
     * persistently.
     */
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus != null ? consentStatus : ConsentStatus.UNKNOWN;
    }

    /** Without the consent service the user is never known to be in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
