package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontRequest;

/**
 * Pairs a downloadable-font request with two values (as androidx's ProviderResourceEntry holds
 * its fetch strategy and timeout).
 */
public final class SizedKey implements FontResourcesParserCompat.FamilyResourceEntry {
    // The font provider request
    public final FontRequest source;
    public final int width;
    public final int height;

    public SizedKey(FontRequest image, int width, int height) {
        this.source = image;
        this.width = width;
        this.height = height;
    }
}
