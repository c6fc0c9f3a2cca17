/*
 * Keeps one Android Context, given at construction, in a public final field.
 */
package unnamed;

import android.content.Context;

public class ContextDataSource {

    public final Context context;

    public ContextDataSource(Context context) {
        this.context = context;
    }
}
