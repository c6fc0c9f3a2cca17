/*
 * Single-method contract; implementations read from the reader and may throw IOException on bad
 * input.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads one animation value from Lottie JSON, scaled by the given factor. */
public interface ValueEvaluator {
    Object evaluate(JsonReader reader, float scale) throws IOException;
}
