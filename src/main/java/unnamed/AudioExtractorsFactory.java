/*
 * Hands ExoPlayer a list holding just one new AC-3 extractor, through one shared instance. The
 * URI-aware overload passes this factory, the URI and the map to ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;

import java.util.Map;

/** An {@link ExtractorsFactory} that returns a single extractor for Ac3 container files. */
public final class AudioExtractorsFactory implements ExtractorsFactory {

  public static final AudioExtractorsFactory INSTANCE = new AudioExtractorsFactory();

  @Override
  public Extractor[] createExtractors() {
    // Each call builds a new array and a new extractor, so separate calls share no extractor
    // state.
    Extractor[] extractor = new Extractor[] {new Ac3Extractor()};
    return extractor;
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
