/*
 * A ViewPager whose swiping can be switched off at run time through one public flag;
 * setCurrentItem still changes pages either way.
 */
package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab pager of the font picker. Swiping between the tabs is on by default; setPagingEnabled(false)
 * turns it off, e.g. while a list inside a page handles horizontal drags.
 */
public class ObFontMyViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public ObFontMyViewPager(Context context) {
        super(context);
    }

    public ObFontMyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, both methods return false without asking ViewPager, so touches stay
        // with the children and no page drag starts.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
