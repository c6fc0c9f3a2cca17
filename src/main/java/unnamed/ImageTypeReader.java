/*
 * Lets a caller ask one held source for its image type, using whichever header parser it supplies.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/** Reads the image type of one held source with a given header parser. */
public interface ImageTypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
}
