/*
 * Opacity bar built on ColorSeekBar with a 0–255 range, shown or hidden by an XML attribute. When
 * its listener is a ColorPickerDialog, setOp reads the dialog's new-color swatch and sends that
 * color back through updateColor with the chosen opacity. A one-shot flag decides whether the hex
 * value may be updated on that call.
 */
package com.talrono.colorpicker.ui.view;

import com.gifmaker.videobanner.animated.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.ColorHistoryStore;
import unnamed.ColorPickerDialog;
import unnamed.ColorSeekBar;
import unnamed.OpacitySeekListener;

public class ObColorPickerOpacityPicker extends ColorSeekBar {

    public boolean canUpdateHexVal = true;
    public OnOpacityPickedListener onOpacityPickedListener;


    public ObColorPickerOpacityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int historyValue = ColorHistoryStore.defaultValue;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F, context.getResources().getDisplayMetrics());
        // 255 is the largest 8-bit alpha value, so each progress step maps onto one opacity level.
        setMax(255);
        setOnSeekBarChangeListener(new OpacitySeekListener(this));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObColorPickerOpacityPicker, 0, 0);

        // The try/finally recycles the TypedArray even if reading the attribute throws. A missing
        // attribute counts as true, so the bar is visible by default.
        try {
            if (typedArray.getBoolean(R.styleable.ObColorPickerOpacityPicker_ob_cp_showOpacityBar, true))
                setVisibility(View.VISIBLE);
            else {
                setVisibility(View.GONE);
            }
        } finally {
            typedArray.recycle();
        }
    }


    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    public void setOnOpacityPickedListener(OnOpacityPickedListener listener) {
        this.onOpacityPickedListener = listener;
    }

    public void setOp(int opacity) {

        if (onOpacityPickedListener != null) {
            // This cast requires the registered listener to be a ColorPickerDialog; any other
            // implementation throws ClassCastException here.
            ColorPickerDialog d = (ColorPickerDialog) this.onOpacityPickedListener;
            if (d.newColorImage != null && d.opacityPicker != null) {
                d.backgroundDrawable = (ColorDrawable) d.newColorImage.getBackground();
                if (d.backgroundDrawable != null) {

                    int color = d.backgroundDrawable.getColor();
                    Integer.toHexString(color);
                    d.updateColor(color, opacity, d.opacityPicker.canUpdateHexVal, false);
                    // The flag is reset after use, so setting it to false before this call
                    // suppresses the hex update for exactly one call.
                    d.opacityPicker.setCanUpdateHexVal(true);
                }
            }
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public interface OnOpacityPickedListener {
    }
}
