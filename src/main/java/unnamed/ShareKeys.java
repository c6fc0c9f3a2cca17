/*
 * Lottie JsonReader options for selectName: the keys nm, p, s, hd and d map to indexes 0 through
 * 4.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class ShareKeys {
    public static JsonReader.Options SHARE_KEYS = JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
