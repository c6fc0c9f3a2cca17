package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * Moves the check mark and border from the previously selected swatch to the tapped one.
 */
public class ColorClickListener implements View.OnClickListener {
    public final ColorPickerAdapter picker;
    public final ColorPickerAdapter.ViewHolder holder;


    public ColorClickListener(ColorPickerAdapter picker, ColorPickerAdapter.ViewHolder holder) {
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The layout position of the tapped view is used as the index into adapter.colors.
        int position = picker.recyclerView.getChildLayoutPosition(view);
        ColorPickerAdapter adapter = this.picker;

        // Clear previous selection
        ColorPickerAdapter.ViewHolder viewHolder = (ColorPickerAdapter.ViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
        // The old holder is null when that row is scrolled off screen; the old selection then just
        // stays unchanged.
        if (viewHolder != null) {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.borderView.setBackgroundResource(DrawableRes.ob_color_picker_selectborder_transperant);
        }

        // New selection
        ColorSelectListener listener = adapter.listener;
        // Throws IllegalArgumentException if the stored string is not a color Color.parseColor
        // accepts.
        int color = Color.parseColor(adapter.colors.get(position));
        ColorPickerDialogListener colorPickerDialogListener = (ColorPickerDialogListener) listener;
        // The dialog's hex text and color change only when this check passes; the swatch highlight
        // changes either way.
        if (PermissionUtil.isEnabled(colorPickerDialogListener.dialog.alphaEnabled)) {
            // toHexString of an opaque color gives eight digits including alpha, such as
            // "ff00ff00" for green.
            String formattedHex = Integer.toHexString(color);
            formattedHex = PermissionUtil.withHashPrefix(formattedHex);
            colorPickerDialogListener.dialog.hexColor = formattedHex;

            ColorPickerDialog dialog = colorPickerDialogListener.dialog;
            dialog.selectedIndex = position;
            dialog.setColor(color, true);
        }

        adapter.selectedPosition = position;
        holder.borderView.setBackgroundResource(DrawableRes.ob_color_picker_select_border);
        holder.checkIcon.setVisibility(View.VISIBLE);
    }
}
