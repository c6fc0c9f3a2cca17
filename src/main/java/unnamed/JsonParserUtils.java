/*
 * Reads Lottie JSON values through Lottie's JsonReader. Colors are read as arrays of 0–1
 * components. Points are read in array, object or bare-number form. parsePoints reads a list of
 * points by calling parsePoint on each nested array. Floats are read either as a number or as the
 * first element of an array.
 */
package unnamed;

import java.io.IOException;
import com.airbnb.lottie.parser.moshi.JsonReader;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class JsonParserUtils {
  /**
   * selectName returns 0 for "x" and 1 for "y".
   */
  public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

  public static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Each component is scaled to 0–255 and truncated; for example, 0.5 gives 127. Any fourth
    // component is skipped, and alpha is always 255.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  /**
   * Reads a point and multiplies both coordinates by {@code scale}.
   */
  public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case BEGIN_ARRAY: {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Extra coordinates after x and y are skipped.
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
          reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
      }
      case BEGIN_OBJECT: {
        reader.beginObject();
        float x = 0;
        float y = 0;
        while (reader.hasNext()) {
          // Keys other than x and y are skipped. A missing key leaves that coordinate at 0.
          switch (reader.selectName(POINT_NAMES)) {
            case 0:
              x = parseFloat(reader);
              break;
            case 1:
              y = parseFloat(reader);
              break;
            default:
              reader.skipName();
              reader.skipValue();
          }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
      }
      // The reader is already inside an array, as when parsePoints has opened one. The two numbers
      // are read, the rest is skipped, and the array is left for the caller to close.
      case NUMBER: {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
      }
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // Loops while the next element is an inner array. For example, [[1,2],[3,4]] with scale 2
    // gives (2,4) and (6,8).
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();

    return points;
  }

  public static float parseFloat(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
        reader.beginArray();
        // Only the first element counts; for example, [0.5, 1] returns 0.5.
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}
