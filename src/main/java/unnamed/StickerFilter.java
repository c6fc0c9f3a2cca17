/*
 * Filter over the registry's flagSource: a spec is required when its options say so, and a value
 * blocks when it is false.
 */
package unnamed;

import android.content.Context;

public class StickerFilter extends BaseFilter {

    public StickerFilter(Context context, BackgroundExecutor executor) {
        super(FilterSourceRegistry.getInstance(context, executor).flagSource);
    }

    @Override
    public boolean isRequired(FilterSpec spec) {
        return spec.options.required;
    }

    @Override
    public boolean isBlocked(Object obj) {
        // obj must be a non-null Boolean; anything else throws on the cast or the unboxing.
        return !(Boolean) obj;
    }
}
