/*
 * Loads a typeface synchronously through FontProviderStore for the given request and style. A
 * non-null typeface is stored in the shared typefaceCache under cacheKey, and the whole
 * CacheResult is returned, so a null typeface still reaches the caller but is not cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.Callable;

public class FontFetchTask implements Callable {
    public final Context context;
    public final Image request;
    public final int style;
    public final String cacheKey;

    public FontFetchTask(
            Context context,
            Image request,
            int style,
            String cacheKey
    ) {
        this.context = context;
        this.request = request;
        this.style = style;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {
        FontProviderStore.CacheResult result = FontProviderStore.getFontSync(
                context, request, style);

        Typeface typeface = result.typeface;
        if (typeface != null) {
            FontProviderStore.typefaceCache.put(cacheKey, typeface);
        }
        return result;
    }
}
