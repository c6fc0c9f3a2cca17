/*
 * A focusable image that turns raw touches and D-pad keys into MarkerListener calls. The listener
 * owns all position logic, and this view only reports. Touches report the screen-absolute x, which
 * does not shift as the marker itself moves under the finger. The velocity field counts key-downs
 * since the last key-up and sets the D-pad step size.
 */
package com.talrono.audiopicker.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The handle of a trim selection's start or end. Touch drags and D-pad presses are passed on to
 * the {@link MarkerListener}; a held D-pad key moves it faster the longer it is held.
 */
public class MarkerView extends AppCompatImageView {

    public interface MarkerListener {
        void onMarkerPressed(MarkerView marker, float xRaw);

        void onMarkerMoved(MarkerView marker, float xRaw);

        void onMarkerReleased(MarkerView marker, float xRaw);

        /** Gets focus (for example after a D-pad move). */
        void onMarkerFocused(MarkerView marker);

        /** D-pad left: moves back by xVel pixels. */
        void onMarkerDeltaMoved(MarkerView marker, int xVel);

        /** D-pad right: moves forward by xVel pixels. */
        void onMarkerKeyMoved(MarkerView marker, int xVel);

        /** Enter / centre key. */
        void onMarkerSelected(MarkerView marker);

        /** The D-pad key was let go. */
        void onDragEnded();
    }

    private MarkerListener listener;
    /**
     * Counts key-down events since the last key-up, repeats of a held key included; onKeyUp sets
     * it back to 0.
     */
    private int velocity;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        velocity = 0;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view behaves like a plain image view.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus on press makes this marker the one that later D-pad keys and
                // onMarkerFocused refer to.
                requestFocus();
                listener.onMarkerPressed(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerMoved(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMarkerReleased(this, event.getRawX());
                break;
            default:
                break;
        }
        // Every event is consumed, so the marker keeps getting the move and up events of a drag it
        // started.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.onMarkerFocused(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counted for every key, handled or not.
        velocity++;
        // The step is the square root of half the count, with integer division. A count of 1 gives
        // step 1, 6 gives sqrt(4) = 2, and 16 gives sqrt(9) = 3, so a long hold speeds up slowly.
        int v = (int) Math.sqrt(1 + velocity / 2);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerDeltaMoved(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerKeyMoved(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                listener.onMarkerSelected(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key-up resets the speed and ends the drag, including keys this view did not handle.
        velocity = 0;
        if (listener != null) {
            listener.onDragEnded();
        }
        return super.onKeyUp(keyCode, event);
    }
}
