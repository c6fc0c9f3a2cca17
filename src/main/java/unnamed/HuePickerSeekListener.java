/*
 * Relays the hue picker's seek bar events to its OnHuePickedListener, and locks the picker's
 * scrolling for as long as a drag lasts.
 */
package unnamed;

import android.widget.SeekBar;

import com.talrono.colorpicker.ui.view.ObColorPickerHuePicker;

/**
 * Forwards hue bar moves to the picker's listener. With refreshOnStop the (costly) hue change is
 * reported once, when the drag ends; otherwise on every step.
 */
public class HuePickerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ObColorPickerHuePicker picker;

    public HuePickerSeekListener(ObColorPickerHuePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ObColorPickerHuePicker.OnHuePickedListener listener = picker.onHuePickedListener;
        if (listener == null) {
            return;
        }
        // onProgress fires on every step in both modes, even for changes not made by the user;
        // only onHueChanged depends on refreshOnStop.
        listener.onProgress(progress);
        if (!picker.refreshOnStop) {
            listener.onHueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The lock is set here and cleared on stop even when no listener is set.
        picker.setScrollLocked(true);
        if (picker.onHuePickedListener != null) {
            picker.onHuePickedListener.onHueStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        picker.setScrollLocked(false);
        if (picker.onHuePickedListener != null && picker.refreshOnStop) {
            // Reports only the final position: a drag from 10 to 200 gives a single
            // onHueChanged(200).
            picker.onHuePickedListener.onHueChanged(seekBar.getProgress());
        }
    }
}
