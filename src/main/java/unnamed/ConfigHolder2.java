/*
 * Shared key-name options for selecting fields from a Lottie JsonReader.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class ConfigHolder2 {
    public static JsonReader.Options defaultConfig = JsonReader.Options.of("nm","p","s","r","hd");
}
