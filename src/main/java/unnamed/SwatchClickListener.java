/*
 * Turns a tapped preset's hex into the dialog's colour, keeping the alpha from the opacity picker.
 * It records the swatch index and check mark so the dialog can keep that swatch marked.
 */
package unnamed;

import android.graphics.Color;

/**
 * A tapped preset swatch becomes the dialog's colour; the current opacity is kept.
 */
public class SwatchClickListener implements ColorSwatchAdapter.OnSwatchClickListener {
    public final ColorPickerDialog dialog;

    public SwatchClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSwatchClick(int position, String hex, ColorSwatchAdapter.SwatchViewHolder holder) {
        int rgb;
        try {
            // A hex that Color.parseColor rejects is logged and leaves the dialog exactly as it
            // was.
            rgb = Color.parseColor(PermissionUtil.toRgbHex(hex));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
        dialog.clearEditFocus();
        // updateColor compares lastHexValue with the six lower-case RGB digits of the colour, so
        // the swatch stays marked until the colour is moved away from it.
        dialog.lastHexValue = PermissionUtil.stripAlpha(hex).toLowerCase();
        dialog.selectedSwatchIndex = position;
        dialog.selectedIcon = holder.checkMark;
        dialog.isColorSelected = true;
        // Without an opacity picker the colour is fully opaque. For example, progress 128 with
        // swatch rgb 255,0,0 gives argb(128,255,0,0).
        int alpha = dialog.opacityPicker != null ? dialog.opacityPicker.getProgress() : 255;
        int color = Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        // skipGradient = true: the swatch selection just made is not cleared again.
        dialog.setColorFromArgb(color, true);
    }
}
