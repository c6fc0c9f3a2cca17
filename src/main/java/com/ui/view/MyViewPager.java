/*
 * Disables ViewPager's own touch handling while pagingEnabled is false; page changes made from
 * code are not affected.
 */
package com.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the editor's tool tabs. The pages are changed through the tabs only: swiping is
 * off unless setPagingEnabled(true) is called, so a drag on a seek bar never turns the page.
 */
public class MyViewPager extends ViewPager {

    /**
     * Starts false, so a newly created pager ignores swipes.
     */
    public boolean pagingEnabled = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled this never intercepts, so child views such as seek bars keep their drags;
        // the && short-circuit also keeps ViewPager's drag tracking from seeing the event.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled the pager consumes none of its own touches.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
