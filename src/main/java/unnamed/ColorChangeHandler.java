/*
 * Callback type that lets the gradient seek bar's colour-change listener be implemented inside
 * this package.
 */
package unnamed;

import com.talrono.colorpicker.ui.view.ObColorPickerGradientSeekBar;

/**
 * Listener of the gradient seek bar that is told the bar position, the alpha position and the
 * resulting colour whenever the bar colour changes.
 */
public interface ColorChangeHandler extends ObColorPickerGradientSeekBar.OnColorChangeListener {
    void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
}
