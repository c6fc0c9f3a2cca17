/*
 * Registers one table path under an authority built from two string resources joined by a dot. It
 * turns match codes back into enum values that carry the table's MIME type.
 */
package unnamed;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.gifmaker.videobanner.animated.R;

/**
 * Maps ObAdsContentProvider URIs to the table they address. The provider switches on the ordinal
 * of the result, so ADVERTISE must stay first.
 */
public class AdsUriMatcher {

    public enum Match {
        ADVERTISE("vnd.android.cursor.dir/tbl_ob_ads_master"),
        NONE(null);

        public final String contentType;

        Match(String contentType) {
            this.contentType = contentType;
        }
    }

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    public AdsUriMatcher(Context context) {
        String authority = context.getString(R.string.app_content_provider) + "."
                + context.getString(R.string.ob_ads_content_provider);
        // The enum ordinal serves as the match code, so the code and the index into values()
        // always agree.
        matcher.addURI(authority, "tbl_ob_ads_master", Match.ADVERTISE.ordinal());
    }

    public Match match(Uri uri) {
        int code = matcher.match(uri);
        // UriMatcher gives NO_MATCH (-1) for unknown URIs; any negative code becomes NONE, whose
        // contentType is null.
        if (code < 0) {
            return Match.NONE;
        }
        // Example: a URI for tbl_ob_ads_master yields code 0, and values()[0] is ADVERTISE.
        return Match.values()[code];
    }
}
