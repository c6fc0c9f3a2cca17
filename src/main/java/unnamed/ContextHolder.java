/*
 * Wraps a single Context in a final field so it can be passed around as a ContextProvider.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder implements ContextProvider {

    public final Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}
