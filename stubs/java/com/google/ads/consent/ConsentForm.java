// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which no registry serves.
package com.google.ads.consent;

/**
 * The consent form. Consent is not required in this build, so a form is never loaded or shown and
 * reports itself as not loaded.
 */
public class ConsentForm {
    public boolean isLoaded() {
        return false;
    }
}
