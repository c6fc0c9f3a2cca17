/*
 * Switches a colour dialog into its hue-drag preview: it sets the drag flag and paints the plain
 * hue box, at full saturation and value, over the square.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Runs 100 ms into a hue drag (onHueChanged cancels it when the drag ends sooner). From then on the
 * drag is previewed on the plain hue box over the saturation/value square, which is cheaper than
 * redrawing the square for every step.
 */
public class ResetRunnable implements Runnable {
    public final ColorPickerDialog dialog;
    public final Context context;

    public ResetRunnable(ColorPickerDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        // Does nothing once the dialog's screen is gone, because this runs later from a posted
        // callback.
        if (!PermissionUtil.isContextValid(context)) {
            return;
        }
        dialog.isSatValDragging = true;
        if (dialog.satValBoxImage != null && dialog.huePicker != null) {
            // When hueValue is -1, the hue bar's own progress is used instead; for example, a hue
            // of 120 paints pure green.
            int hue = dialog.hueValue != -1 ? dialog.hueValue : dialog.huePicker.getProgress();
            dialog.satValBoxImage.setBackgroundColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
            dialog.satValBoxImage.setVisibility(View.VISIBLE);
        }
    }
}
