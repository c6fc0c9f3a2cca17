/*
 * Callback pair for a view joining or leaving its parent's hierarchy.
 */
package unnamed;

import android.view.View;

/**
 * Told when a view is attached to or detached from its parent (NoOpViewListener ignores both).
 */
public interface ViewListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
