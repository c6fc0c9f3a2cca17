/*
 * Waits for the hue bar's first layout with a real size, then removes itself and gives the bar a
 * rounded track painted with the full hue spectrum. It must be added to the bar's view tree
 * observer. Layouts that leave a zero width or height are skipped, and the listener stays
 * registered until one does not.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.talrono.colorpicker.ui.view.ObColorPickerHuePicker;

/**
 * After the first layout gives the hue bar a size, paints its track with the hue spectrum
 * (red, yellow, green, cyan, blue, magenta, red = 0..360 degrees).
 */
public class HuePickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObColorPickerHuePicker picker;
    public final Context context;

    public HuePickerLayoutListener(ObColorPickerHuePicker picker, Context context) {
        this.picker = picker;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        if (picker.getWidth() <= 0 || picker.getHeight() <= 0) {
            return;
        }
        // Removed at once, so later layouts do not rebuild the track.
        picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops 60 degrees apart at full saturation and value: 0, 60 and so on up to
            // 360, so the track starts and ends on the same red.
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues);
        // A 4 dp corner radius converted to pixels, for example 12 px at density 3.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        track.setCornerRadius(radius);
        picker.setProgressDrawable(track);
    }
}
