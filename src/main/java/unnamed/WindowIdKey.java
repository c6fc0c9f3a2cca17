/*
 * Wraps a view's WindowId as a map key: equality and hash delegate to it, so views in one window
 * match.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowIdKey implements BinderInterface {
    public final WindowId windowId;

    public WindowIdKey(View view) {
        this.windowId = view.getWindowId();
    }

    public boolean equals(Object obj) {
        return (obj instanceof WindowIdKey) && ((WindowIdKey) obj).windowId.equals(this.windowId);
    }

    public int hashCode() {
        return this.windowId.hashCode();
    }
}
