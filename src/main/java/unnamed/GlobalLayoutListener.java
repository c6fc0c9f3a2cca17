/*
 * A one-shot layout listener. It waits until the saturation/value picker has a real size,
 * unregisters itself, then pushes the starting colour to the dialog.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Once the saturation/value square has been laid out, shows the dialog's starting colour (argbColor)
 * in the pickers, the fields and the "current colour" preview.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ColorPickerDialog dialog;

    public GlobalLayoutListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.satValPicker == null) {
            return;
        }
        // Early layout passes can report a zero size, so the listener stays registered until a
        // pass gives real dimensions.
        if (dialog.satValPicker.getWidth() <= 0 || dialog.satValPicker.getHeight() <= 0) {
            return;
        }
        // Removed before the views are updated, since those updates can start more layout passes
        // that would call it again.
        dialog.satValPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int color = dialog.argbColor;
        if (dialog.oldColorImage != null) {
            dialog.oldColorImage.setBackgroundColor(color);
        }
        dialog.setColorFromArgb(color, false);
    }
}
