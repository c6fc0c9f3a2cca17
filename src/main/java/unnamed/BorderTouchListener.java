/*
 * Forwards each ring touch to the picker after shifting it by the ring's position, so the picker
 * gets a point in its own frame instead of the ring's.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Passes a touch on the preview ring to the picker view, in the picker's coordinates.
 */
public class BorderTouchListener implements BorderImageView.OnBorderTouchListener {
    public final ColorPickerView picker;

    public BorderTouchListener(ColorPickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean onBorderTouch(BorderImageView view, MotionEvent event) {
        // A copy is shifted so the original event stays unchanged for its dispatcher. For example,
        // a touch at x=5 on a ring placed at x=40 reaches the picker as x=45.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(view.getX(), view.getY());
        boolean handled = picker.onTouchEvent(copy);
        copy.recycle();
        return handled;
    }
}
