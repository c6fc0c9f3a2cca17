package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * A lifecycle that Glide listeners join (onColorSelected) and leave (onColorDeselected).
 */
public interface ColorSelectionListener {
    void onColorSelected(LifecycleListener color);

    void onColorDeselected(LifecycleListener color);
}
