/*
 * Adds one setter to ObFontMaxHeightLinearLayout that writes its inherited maxHeightDp and
 * activity fields.
 */
package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;

/**
 * The app's height-capped linear layout: the same widget as ObFontMaxHeightLinearLayout, with a
 * setter for the cap.
 */
public class MaxHeightLinearLayout extends ObFontMaxHeightLinearLayout {

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Caps the height at maxHeight (passed through as pixels by onMeasure). The activity is kept
     * for the screen-width fallback used when the cap is 0.
     */
    public void setMaxHeight(int maxHeight, Activity activity) {
        this.maxHeightDp = maxHeight;
        this.activity = activity;
        // Writing the fields alone does not trigger a measure pass; requestLayout makes the new
        // cap take effect on the next one.
        requestLayout();
    }
}
