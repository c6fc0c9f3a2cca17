/*
 * Supplies ExoPlayer with a single MP3 extractor, and the URI-aware overload hands itself to
 * ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

/** An {@link ExtractorsFactory} that creates a single {@link Mp3Extractor}. */
public final class Mp3ExtractorsFactory implements ExtractorsFactory {

  public static final Mp3ExtractorsFactory INSTANCE = new Mp3ExtractorsFactory();

  /**
   * Each call makes a fresh array and Mp3Extractor, so no extractor is shared between sources.
   */
  @Override
  public final Extractor[] createExtractors() { return new Extractor[] {new Mp3Extractor()}; }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }
}
