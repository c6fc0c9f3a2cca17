/*
 * Adds no behaviour to ContextWrapper: every call goes straight to the base context it was built
 * with.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** Wraps the context whose configuration {@link LocaleManager} replaces with the chosen language. */
public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }
}
