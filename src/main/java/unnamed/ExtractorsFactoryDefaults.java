package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * The default body of {@link ExtractorsFactory#createExtractors(Uri, Map)} as a static helper, for
 * the single-extractor factories: the URI and response headers do not change the choice.
 */
public final class ExtractorsFactoryDefaults {

    private ExtractorsFactoryDefaults() {}

    public static Extractor[] createExtractors(
            ExtractorsFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
        return factory.createExtractors();
    }
}
