/*
 * Extends ObFontMyCardView by writing its inherited aspectRatio, defaultWidth and defaultHeight
 * fields and by checking the result of every measure pass. When a ratio is set but the measured
 * size is empty, it posts one restartActivity call to the registered Listener. restartRequested is
 * never cleared, so this happens at most once for the life of the view.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

/**
 * The app's aspect-ratio card frame: the same widget as ObFontMyCardView, with a setter for the
 * ratio and the fallback size. A screen that cannot work without the card's size (the editor)
 * registers a Listener, which is told when the card ends up with no size at all.
 */
public class MyCardView extends ObFontMyCardView {

    /**
     * Told when the card has a ratio but measured to an empty size, so the host can restart
     * itself (the editor cannot place stickers on an empty card).
     */
    public interface Listener {
        void restartActivity();
    }

    /**
     * Public and also set through setRestartActivity; while it is null, an empty measure is not
     * reported and restartRequested stays false.
     */
    public Listener restartListener;
    /**
     * Once set, later empty measures are no longer reported.
     */
    private boolean restartRequested;

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ratio is width / height; width and height are the sizes used when the parent gives none.
     */
    public void setAspectRatio(float ratio, float width, float height) {
        this.aspectRatio = ratio;
        this.defaultWidth = width;
        this.defaultHeight = height;
        // The new ratio and default sizes are read during measure, so a layout pass is needed for
        // them to apply.
        requestLayout();
    }

    public void setRestartActivity(Listener listener) {
        this.restartListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An aspectRatio of 0 means no ratio, and an empty size is then not reported.
        if (aspectRatio != 0 && (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0)
                && restartListener != null && !restartRequested) {
            // Reported once, after this layout pass.
            restartRequested = true;
            // Posted so the host is not restarted from inside onMeasure; the listener is checked
            // again because it may be cleared before the post runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (restartListener != null) {
                        restartListener.restartActivity();
                    }
                }
            });
        }
    }
}
