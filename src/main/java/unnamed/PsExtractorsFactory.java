/*
 * Supplies extractors that hold one PsExtractor each, through a shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    public static final PsExtractorsFactory INSTANCE = new PsExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a new extractor, so no two returned arrays share an instance.
        return new Extractor[]{new PsExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and map overload passes this factory to ExtractorsFactoryDefaults.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
