/*
 * Copies a colour picked on the dialog's bar into the selected gradient stop and its swatch. It
 * also copies it into the dialog's colour, channel values and text fields, then redraws the
 * preview.
 */
package unnamed;

import android.graphics.Color;

/**
 * The black-to-hue-to-white bar of the gradient dialog: the colour under its thumb becomes the
 * colour of the selected gradient stop, and the fields and preview follow.
 */
public class GradientColorChangeListener implements ColorChangeHandler {
    public final GradientColorPickerDialog dialog;

    public GradientColorChangeListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {
        // With no selected stop, only the dialog-wide colour, the fields and the preview change.
        GradientColorPickerDialog.GradientColorItem item = dialog.selectedItem;
        if (item != null) {
            item.color = color;
            item.blackWhitePosition = colorBarPosition;
            if (item.colorView != null) {
                item.colorView.setBackground(dialog.createColorDrawable(dialog.cornerRadius, color));
            }
        }
        dialog.selectedColor = color;
        // Channels are split from the ARGB int: 0xFF3366CC gives 51, 102 and 204.
        dialog.redValue = Color.red(color);
        dialog.greenValue = Color.green(color);
        dialog.blueValue = Color.blue(color);
        // Programmatic field updates must not come back as typed input.
        dialog.isEditingText = false;
        // Integer.toHexString drops leading zeros, so the hex text is shorter when the alpha byte
        // is small.
        dialog.setHexText(Integer.toHexString(color));
        if (dialog.redEdit != null && dialog.greenEdit != null && dialog.blueEdit != null) {
            dialog.redEdit.setText(String.valueOf(dialog.redValue));
            dialog.greenEdit.setText(String.valueOf(dialog.greenValue));
            dialog.blueEdit.setText(String.valueOf(dialog.blueValue));
        }
        // Puts the cursor of the field the user last typed in at the end of its new text.
        if (dialog.activeEditText != null && dialog.activeEditText.getText() != null) {
            dialog.activeEditText.setSelection(dialog.activeEditText.getText().length());
        }
        // Restored before the preview update, so that later keystrokes count as typed input again.
        dialog.isEditingText = true;
        dialog.updatePreview();
    }
}
