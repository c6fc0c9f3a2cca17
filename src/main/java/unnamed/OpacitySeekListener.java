/*
 * Connects a SeekBar to an ObColorPickerOpacityPicker: each progress change goes to the picker as
 * its opacity, and the picker's scroll lock is held for the length of a drag.
 */
package unnamed;

import android.widget.SeekBar;

import com.talrono.colorpicker.ui.view.ObColorPickerOpacityPicker;

/**
 * Opacity bar moves set the dialog colour's alpha (0..255).
 */
public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ObColorPickerOpacityPicker picker;

    public OpacitySeekListener(ObColorPickerOpacityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for changes made in code alike, since fromUser is not checked.
        picker.setOp(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Locked while the finger is on the bar; onStopTrackingTouch releases it.
        picker.setScrollLocked(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        picker.setScrollLocked(false);
    }
}
