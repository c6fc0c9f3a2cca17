package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * The application-wide lifecycle: a listener that joins is started at once, and leaving does nothing.
 */
public class LifecycleStartListener implements ColorSelectionListener {
    @Override
    public void onColorSelected(LifecycleListener selection) {
        selection.onStart();
    }

    @Override
    public void onColorDeselected(LifecycleListener selection) {

    }
}
