/*
 * Hue bar built on ColorSeekBar that wires itself to two helper listeners when it is constructed.
 * It also exposes a hue callback and a refresh-on-stop flag, which this class only stores.
 */
package com.talrono.colorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ColorSeekBar;
import unnamed.HuePickerLayoutListener;
import unnamed.HuePickerSeekListener;

public class ObColorPickerHuePicker extends ColorSeekBar {

    public OnHuePickedListener onHuePickedListener;
    public boolean refreshOnStop = false;

    public ObColorPickerHuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The global layout listener goes on the view tree observer, so it runs on layout passes
        // once the view is attached, and it receives this view and its context.
        getViewTreeObserver().addOnGlobalLayoutListener(new HuePickerLayoutListener(this, context));
        setOnSeekBarChangeListener(new HuePickerSeekListener(this));
    }

    public void setOnHuePickedListener(OnHuePickedListener listener) {
        this.onHuePickedListener = listener;
    }

    public void setRefreshOnStopProgress(boolean refreshOnStop) {
        this.refreshOnStop = refreshOnStop;
    }

    public interface OnHuePickedListener {
        // Called when a drag on the hue bar begins (named apart from Dialog.onStart).
        void onHueStart();

        void onProgress(int progress);

        void onHueChanged(float hue);
    }
}
