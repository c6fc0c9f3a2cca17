/*
 * An ExoPlayer ExtractorsFactory that offers no extractors, so no container format is matched
 * through it. The Uri-aware overload hands this factory to ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class EmptyExtractorsFactory implements ExtractorsFactory {

  public static final EmptyExtractorsFactory INSTANCE = new EmptyExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[] {};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
