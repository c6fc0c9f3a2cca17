/*
 * Supplies ExoPlayer with extractors for MP4 content: the no-argument overload builds a fresh
 * one-element array with a new Mp4Extractor on each call, and the URI-aware overload hands this
 * factory to ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.List;
import java.util.Map;

/** {@link ExtractorsFactory} that creates a single {@link Mp4Extractor}. */
public final class Mp4ExtractorsFactory implements ExtractorsFactory {

  /**
   * Holds no state, so one shared instance serves all callers.
   */
  public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[] {new Mp4Extractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }
}
