/*
 * An image view whose touch handling can be taken over by one listener. With a listener set, every
 * touch event goes to that listener, and the listener's return value decides whether the event is
 * consumed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The ring around the eyedropper preview. Touches on it are handed to its listener, so the picker
 * can be dragged by the ring as well.
 */
public class BorderImageView extends AppCompatImageView {

    public interface OnBorderTouchListener {
        boolean onBorderTouch(BorderImageView view, MotionEvent event);
    }

    public OnBorderTouchListener listener;

    public BorderImageView(Context context) {
        super(context);
    }

    /**
     * Only one listener is held: a new one replaces the old, and null brings back the plain
     * image-view touch handling.
     */
    public void setOnListener(OnBorderTouchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            return listener.onBorderTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
