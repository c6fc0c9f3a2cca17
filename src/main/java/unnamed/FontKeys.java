/*
 * Holds Lottie JSON reader options naming four font keys.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FontKeys {
  public static final JsonReader.Options FONT_KEYS = ((JsonReader.Options) null).of("fFamily", "fName", "fStyle", "ascent");
}
