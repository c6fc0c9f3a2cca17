package unnamed;

import android.view.View;

/**
 * A two-method contract for putting a view onto an overlay and taking it off again.
 */
public interface ViewOverlay {
    void add(View view);
    void remove(View view);
}
