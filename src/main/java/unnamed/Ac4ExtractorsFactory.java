/*
 * Supplies ExoPlayer with extractors for AC-4 audio; the no-argument method builds one fresh
 * Ac4Extractor per call, and the URI variant hands this factory, the URI and the map to
 * ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;

import java.util.Map;

public final class Ac4ExtractorsFactory implements ExtractorsFactory {

    /**
     * The class has no state of its own, so one shared instance serves every caller.
     */
    public static final Ac4ExtractorsFactory INSTANCE = new Ac4ExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] {new Ac4Extractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

}
