/*
 * Stacks FloatingActionButton children in a column centred above a menu button that it creates
 * itself, and animates the menu open and closed. Opening goes through the menu button's click
 * listener (FabMenuClickListener), with onOpened as the call that marks the end of opening. close
 * posts staggered hide calls on the main-thread handler and changes the state flags only after the
 * last one. The opened, menuOpened and menuOpening flags are public and shared with those helpers.
 * Inflated from XML, the menu button is added in onFinishInflate; built in code, the constructor
 * adds it.
 */
package com.ui.view.fab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ColorAnimatorListener;
import unnamed.FabMenuClickListener;
import unnamed.FabMenuOpenedRunnable;

/**
 * A column of {@link FloatingActionButton}s that opens upward from a menu button at the bottom.
 * The child buttons from the layout stay hidden until the menu button is tapped
 * (FabMenuClickListener); they appear one after another, animationDelayPerItem apart.
 */
public class FloatingActionMenu extends ViewGroup {

    /**
     * Always the last child added, and placed at the bottom by onLayout whatever its index.
     */
    public FloatingActionButton menuButton;
    public boolean animated = true;
    public boolean iconAnimated = true;
    /**
     * opened and menuOpened are always set together, by onOpened and by the final step of close.
     */
    public boolean opened = false;
    public boolean menuOpened = false;
    public boolean menuOpening = false;
    /** Colour dimming the menu area while open; 0 means no background. */
    public int backgroundColor = 0;
    /**
     * Both are rebuilt by setupBackgroundAnimators whenever the colour changes, so references kept
     * from before point to the old animators.
     */
    public ValueAnimator showBackgroundAnimator;
    public ValueAnimator hideBackgroundAnimator;
    public AnimatorSet iconToggleSet;
    /**
     * Rotate the menu button to -90 degrees on open and back to 0 on close, 300 ms each.
     */
    public AnimatorSet openAnimatorSet = new AnimatorSet();
    public AnimatorSet closeAnimatorSet = new AnimatorSet();
    /**
     * Runs on the main looper, so the staggered hides run on the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between the hides of two successive buttons in close.
     */
    public int animationDelayPerItem = 50;
    /**
     * Vertical gap in pixels between stacked buttons, set from 8 dp in the constructor.
     */
    public int buttonSpacing;
    public OnMenuToggleListener toggleListener;

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: 16 at density 2.
        buttonSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_share);
        menuButton.setContentDescription("Share");
        menuButton.setOnClickListener(new FabMenuClickListener(this));
        setupBackgroundAnimators();
        ObjectAnimator openRotate = ObjectAnimator.ofFloat(menuButton, "rotation", 0f, -90f);
        ObjectAnimator closeRotate = ObjectAnimator.ofFloat(menuButton, "rotation", -90f, 0f);
        openAnimatorSet.play(openRotate);
        closeAnimatorSet.play(closeRotate);
        openAnimatorSet.setDuration(300L);
        closeAnimatorSet.setDuration(300L);
        // When inflated from XML, the children do not exist yet; onFinishInflate adds the menu
        // button after them.
        if (attrs == null) {
            // Built in code: there is no inflation step to add the menu button later.
            addView(menuButton);
        }
    }

    public void setupBackgroundAnimators() {
        // Splits the colour so the animators can recombine red, green and blue with an animated
        // alpha; a colour of 0x80000000 gives alpha 128 and red, green and blue 0.
        int alpha = Color.alpha(backgroundColor);
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // Show animates alpha from 0 up to the colour's alpha and hide animates it back down, 300
        // ms each, both handing values to ColorAnimatorListener.
        showBackgroundAnimator = ValueAnimator.ofInt(0, alpha);
        showBackgroundAnimator.setDuration(300L);
        showBackgroundAnimator.addUpdateListener(new ColorAnimatorListener(this, red, green, blue));
        hideBackgroundAnimator = ValueAnimator.ofInt(alpha, 0);
        hideBackgroundAnimator.setDuration(300L);
        hideBackgroundAnimator.addUpdateListener(new ColorAnimatorListener(this, red, green, blue));
    }

    public void setMenuBackgroundColor(int color) {
        backgroundColor = color;
        setupBackgroundAnimators();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout's buttons start hidden; the menu button goes last so it sits at the bottom.
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE rather than GONE keeps these buttons counted in onMeasure and placed in
            // onLayout while hidden.
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        addView(menuButton);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Opens only by simulating a tap on the menu button, so it takes the same path as a user tap;
     * it does nothing once opened is true.
     */
    public void open(boolean animate) {
        if (!opened) {
            menuButton.performClick();
        }
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    /**
     * Hides the child buttons in layout order, then marks the menu closed.
     */
    public void close(final boolean animate) {
        if (!opened) {
            return;
        }
        // A backgroundColor of 0 means no background, so no fade runs.
        if (backgroundColor != 0) {
            hideBackgroundAnimator.start();
        }
        if (iconAnimated) {
            // iconToggleSet takes priority when set; otherwise any running open rotation is
            // cancelled first so the two rotations do not fight over the button.
            if (iconToggleSet != null) {
                iconToggleSet.start();
            } else {
                openAnimatorSet.cancel();
                closeAnimatorSet.start();
            }
        }
        menuOpening = false;
        // Staggers the hides: three visible buttons are hidden at 0, 50 and 100 ms, and the flags
        // are cleared at (3 + 1) * 50 = 200 ms.
        int delay = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // The menu button itself and GONE buttons are neither hidden nor counted.
            if (v instanceof FloatingActionButton && v != menuButton && v.getVisibility() != View.GONE) {
                count++;
                final FloatingActionButton fab = (FloatingActionButton) v;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fab.hide(animate);
                    }
                }, delay);
                delay += animationDelayPerItem;
            }
        }
        // opened stays true until this final post runs, so the menu still reports itself open
        // while the buttons are disappearing.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                opened = false;
                menuOpened = false;
                if (toggleListener != null) {
                    toggleListener.onMenuToggle(false);
                }
            }
        }, (count + 1) * animationDelayPerItem);
    }

    /**
     * Called by FabMenuOpenedRunnable once every button has been shown.
     */
    public void onOpened() {
        // Clears menuOpening, which close also clears, so neither end state leaves the menu marked
        // as opening.
        opened = true;
        menuOpened = true;
        menuOpening = false;
        if (toggleListener != null) {
            toggleListener.onMenuToggle(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is the widest child by the sum of the heights plus a gap between each pair: three
        // 112 px buttons with a 16 px gap give 336 + 2 * 16 = 368 px before padding. INVISIBLE
        // buttons count; GONE ones do not.
        int width = 0;
        int height = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height += child.getMeasuredHeight();
            visible++;
        }
        if (visible > 1) {
            height += (visible - 1) * buttonSpacing;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's measure spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks from the bottom up: the menu button first, then the other buttons above it in
        // reverse layout order, all centred horizontally.
        int centerX = (r - l) / 2;
        // Bottom edge inside the padding, in this view's own coordinates.
        int bottom = (b - t) - getPaddingBottom();
        int mw = menuButton.getMeasuredWidth();
        int mh = menuButton.getMeasuredHeight();
        // The extra mw % 2 gives an odd width its last pixel on the right: mw 57 at centerX 100
        // spans 72..129, exactly 57 pixels.
        menuButton.layout(centerX - mw / 2, bottom - mh, centerX + mw / 2 + mw % 2, bottom);
        bottom -= mh + buttonSpacing;
        // Walking backwards puts the last child in layout order just above the menu button and the
        // first child at the top.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == menuButton || child.getVisibility() == View.GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The right edge is left + cw so an odd width is kept exactly.
            child.layout(centerX - cw / 2, bottom - ch, centerX - cw / 2 + cw, bottom);
            bottom -= ch + buttonSpacing;
        }
    }
}
