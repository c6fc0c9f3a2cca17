// Stand-in for the part of Google Mobile Ads (play-services-ads 20.x) that 19.0.1 lacks: LoadAdError.
package com.google.android.gms.ads;

/** The error of a failed ad load. */
public class LoadAdError extends AdError {
    /** AdRequest.ERROR_CODE_NO_FILL. */
    public static final int NO_FILL = 3;

    /**
     * A real LoadAdError also carries ResponseInfo, which this one lacks.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The load error every ad load reports in this build: ad services are not part of it. */
    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
