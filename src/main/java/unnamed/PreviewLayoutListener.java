/*
 * Waits for the gradient dialog's preview image to be laid out with a real size. It then stores
 * the centre point and the radial radius for that size and draws the first preview. It removes
 * itself once it has done this, so it runs only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Once the gradient preview has a size, records its centre and radial radius and draws the
 * preview for the first time.
 */
public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GradientColorPickerDialog dialog;

    public PreviewLayoutListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.previewImage == null) {
            return;
        }
        int width = dialog.previewImage.getWidth();
        int height = dialog.previewImage.getHeight();
        // Layout passes can report a zero size. The listener stays registered until a pass gives
        // both dimensions.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Removing the listener here keeps later layout passes from resetting a centre the user
        // may have moved.
        dialog.previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Integer division rounds down: a 301-pixel-wide preview gets centre x 150.
        dialog.centerX = width / 2;
        dialog.centerY = height / 2;
        // Uses whatever radialProgress the seek bar has already stored, even if it moved before
        // layout.
        dialog.radialPercentage = dialog.computeRadialPercentage(dialog.radialProgress, width, height);
        dialog.updatePreview();
    }
}
