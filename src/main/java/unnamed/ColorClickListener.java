/*
 * Handles a tap on one swatch of a ColorSwatchAdapter. It hides the check mark and selected border
 * on the previously selected row, and pushes the tapped color into the ColorPickerDialog when the
 * dialog's showAlpha flag passes PermissionUtil.isEnabled. It then records the new index and marks
 * the bound holder as selected.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import android.graphics.Color;
import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    public final ColorSwatchAdapter picker;
    public final ColorSwatchAdapter.SwatchViewHolder holder;


    public ColorClickListener(ColorSwatchAdapter picker, ColorSwatchAdapter.SwatchViewHolder holder) {
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = picker.recyclerView.getChildLayoutPosition(view);
        ColorSwatchAdapter adapter = this.picker;

        // Clear previous selection
        ColorSwatchAdapter.SwatchViewHolder viewHolder = (ColorSwatchAdapter.SwatchViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedIndex);
        if (viewHolder != null) {
            viewHolder.checkMark.setVisibility(View.GONE);
            viewHolder.borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
        }

        // New selection
        ColorSwatchAdapter.OnSwatchClickListener listener = adapter.listener;
        int color = Color.parseColor(adapter.colors.get(position));
        // The adapter's listener must be a SwatchClickListener or this cast throws.
        SwatchClickListener colorPickerDialogListener = (SwatchClickListener) listener;
        if (PermissionUtil.isEnabled(colorPickerDialogListener.dialog.showAlpha)) {
            // For "#FF0000", parseColor gives 0xFFFF0000 and toHexString renders "ffff0000", which
            // passes through withHashPrefix before being stored as hexColor.
            String formattedHex = Integer.toHexString(color);
            formattedHex = PermissionUtil.withHashPrefix(formattedHex);
            colorPickerDialogListener.dialog.hexColor = formattedHex;

            ColorPickerDialog dialog = colorPickerDialogListener.dialog;
            dialog.selectedSwatchIndex = position;
            dialog.setColorFromArgb(color, true);
        }

        adapter.selectedIndex = position;
        holder.borderView.setBackgroundResource(R.drawable.ob_color_picker_select_border);
        holder.checkMark.setVisibility(View.VISIBLE);
    }
}
