/*
 * A LinearLayout that caps its measured height at a pixel value read from the obFontMaxHeightDp
 * attribute. When that value is 0 and the public activity field holds an activity that BitmapUtils
 * accepts, onMeasure replaces it with the screen width divided by the display density and stores
 * the result, so later passes reuse it. The parent's height spec is always replaced by an AT_MOST
 * spec built from the cap.
 */
package com.talrono.obfontpicker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import unnamed.BitmapUtils;
import com.gifmaker.videobanner.animated.R;

public class ObFontMaxHeightLinearLayout extends LinearLayout {

    public int maxHeightDp;
    /**
     * Must be set by the caller before layout for the screen-width fallback to run; it is never
     * assigned in this class.
     */
    public Activity activity;

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ObFontMaxHeightLinearLayout, 0, 0);
        try {
            maxHeightDp = a.getInteger(R.styleable.ObFontMaxHeightLinearLayout_obFontMaxHeightDp, 0);
        } finally {
            a.recycle();
        }
    }


    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // COMPLEX_UNIT_PX returns the value unchanged, so maxHeightDp is used as a pixel count.
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxHeightDp, Resources.getSystem().getDisplayMetrics());
        if (maxHeight == 0 && BitmapUtils.isValidActivity(activity)) {
            // No height given: fall back to the screen width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            Resources res = activity.getResources();
            // Density is kept as a float, so 2.75 stays 2.75 and 1080 px gives 392.
            float currentDensity = res.getDisplayMetrics().density;
            int widthDp = (int) (widthPixels / currentDensity);
            maxHeightDp = widthDp;
            maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxHeightDp, Resources.getSystem().getDisplayMetrics());
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
