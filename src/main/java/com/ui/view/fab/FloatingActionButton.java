/*
 * Toggles the button between VISIBLE and INVISIBLE, with a scale animation when asked. INVISIBLE,
 * not GONE, is the hidden state, so a hidden button keeps its place in FloatingActionMenu's
 * measure and layout.
 */
package com.ui.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round action button of a {@link FloatingActionMenu}. show/hide pop it in and out with a short
 * scale animation.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public static final long ANIMATION_DURATION = 150L;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only INVISIBLE counts as hidden; a GONE button counts as not hidden, so show does nothing
     * for it.
     */
    public boolean isHidden() {
        return getVisibility() == View.INVISIBLE;
    }

    public void show(boolean animate) {
        if (!isHidden()) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (animate) {
            // Starts from zero scale so the button grows from its centre to full size.
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).withEndAction(null).start();
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void hide(boolean animate) {
        if (isHidden()) {
            return;
        }
        if (animate) {
            // Visibility changes only when the shrink ends, so the animation stays visible; until
            // then isHidden is false, and another hide call starts the animation again.
            animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                }
            }).start();
        } else {
            setVisibility(View.INVISIBLE);
        }
    }
}
