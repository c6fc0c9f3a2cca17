/*
 * Writes a String into a Firebase ValueEncoderContext by passing it to add; INSTANCE is shared
 * because the encoder keeps no state.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/** ValueEncoder for strings. */
public final class StringEncoder implements ValueEncoder {

  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public final void encode(Object value, Object ctx) throws IOException {
    // Any value that is not a String fails this cast.
    String stringValue = (String) value;
    ValueEncoderContext objectEncoderContext = (ValueEncoderContext) ctx;
    objectEncoderContext.add(stringValue);
  }
}
