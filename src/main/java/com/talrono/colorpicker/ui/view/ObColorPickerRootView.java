package com.talrono.colorpicker.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.AttrIds;

public class ObColorPickerRootView extends RelativeLayout {

    public boolean darkTheme = false;
    public int backgroundColor;


    public ObColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.ObColorPickerRootView, 0, 0);

        try {
            this.darkTheme = typedArray.getBoolean(AttrIds.ObColorPickerRootView_ob_cp_darkTheme, false);

            // Falls back to #eeeeee when the attribute is absent. darkTheme is only stored here
            // and does not change the background.
            this.backgroundColor = typedArray.
                    getColor(AttrIds.ObColorPickerRootView_ob_cp_backgroundColor, Color.parseColor("#eeeeee"));

            setBackgroundColor(this.backgroundColor);

        } finally {
            typedArray.recycle();
        }
    }
}
