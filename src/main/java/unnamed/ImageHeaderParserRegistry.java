package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of ImageHeaderParser implementations.
 */
public final class ImageHeaderParserRegistry {

  /**
   * Callers add to and read this list in place; parsers stay in insertion order.
   */
  public final List<ImageHeaderParser> parsers = new ArrayList<>();

}
