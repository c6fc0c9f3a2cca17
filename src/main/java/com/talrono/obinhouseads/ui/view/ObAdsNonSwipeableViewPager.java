/*
 * Switches swiping off for good by reporting every touch as unhandled; pages still change through
 * calls from code.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab pager of the in-house ads screen: pages change through the tabs only, never by swiping,
 * so the horizontal lists inside the pages get every horizontal drag.
 */
public class ObAdsNonSwipeableViewPager extends ViewPager {

    public ObAdsNonSwipeableViewPager(Context context) {
        super(context);
    }

    public ObAdsNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also leaves the touch unclaimed, so it goes back up to the parent
        // views.
        return false;
    }
}
