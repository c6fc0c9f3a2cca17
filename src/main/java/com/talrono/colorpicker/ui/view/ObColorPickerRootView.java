/*
 * Root layout of the color picker: it reads a dark-theme flag and a background color from XML
 * attributes, applies the color at once and keeps both values in public fields.
 */
package com.talrono.colorpicker.ui.view;

import com.gifmaker.videobanner.animated.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


public class ObColorPickerRootView extends RelativeLayout {

    public boolean darkTheme = false;
    public int backgroundColor;


    public ObColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObColorPickerRootView, 0, 0);

        // Recycling in finally releases the TypedArray even if an attribute read fails. Without
        // the background attribute, the color falls back to #eeeeee.
        try {
            this.darkTheme = typedArray.getBoolean(R.styleable.ObColorPickerRootView_ob_cp_darkTheme, false);

            this.backgroundColor = typedArray.
                    getColor(R.styleable.ObColorPickerRootView_ob_cp_backgroundColor, Color.parseColor("#eeeeee"));

            setBackgroundColor(this.backgroundColor);

        } finally {
            typedArray.recycle();
        }
    }
}
