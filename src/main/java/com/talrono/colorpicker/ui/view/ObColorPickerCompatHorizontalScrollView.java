/*
 * Wraps HorizontalScrollView so that drag scrolling can be switched off at runtime by a flag that
 * is checked on each intercepted touch event.
 */
package com.talrono.colorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Used to disable scrolling (which is enabled by default).
 */
public class ObColorPickerCompatHorizontalScrollView extends HorizontalScrollView {

    public boolean scrollDisabled = false;

    public ObColorPickerCompatHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollDisabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, returning false keeps each gesture with the child it landed
        // on, so no drag is taken over for scrolling.
        if (!scrollDisabled)
            return super.onInterceptTouchEvent(ev);

        return false;
    }

    public void setScrollDisabled(boolean disabled) {
        this.scrollDisabled = disabled;
    }
}
