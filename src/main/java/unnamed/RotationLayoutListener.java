/*
 * Layout listener that copies the rotation image's size into GradientColorPickerDialog once a
 * layout pass gives it a non-zero size.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Records the rotation knob's size after layout; rotations turn the knob about its centre.
 */
public class RotationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GradientColorPickerDialog dialog;

    public RotationLayoutListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // With no image there is nothing to measure, and the listener stays registered.
        if (dialog.rotationImage == null) {
            return;
        }
        int width = dialog.rotationImage.getWidth();
        int height = dialog.rotationImage.getHeight();
        // Passes made before measuring report 0, so the listener waits for a real size. It then
        // removes itself, so later layouts don't rewrite the stored size.
        if (width > 0 && height > 0) {
            dialog.rotationImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            dialog.rotationImageWidth = width;
            dialog.rotationImageHeight = height;
        }
    }
}
