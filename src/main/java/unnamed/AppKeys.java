/*
 * Lottie JsonReader options for selectName: the keys nm, ind, ks and hd map to indexes 0 through
 * 3.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class AppKeys {

    public static JsonReader.Options APP_KEYS = JsonReader.Options.of("nm", "ind", "ks", "hd");
}
