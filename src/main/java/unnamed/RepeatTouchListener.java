/*
 * Turns one held touch into a series of clicks. ACTION_DOWN clicks once and schedules the repeat
 * runnable, which clicks and reschedules itself on the main thread until UP or CANCEL removes it.
 * pressedView is the state that the touch handler and the runnable share.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press-and-hold repeat for a button: a press clicks once at once, then again after initialDelay
 * ms and every repeatInterval ms while the finger stays down. Each click goes to clickListener
 * with the pressed view.
 */
public class RepeatTouchListener implements View.OnTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialDelay;
    private final int repeatInterval;
    private final View.OnClickListener clickListener;
    private View pressedView;

    /**
     * Stops by itself once pressedView is cleared or the view is disabled; with delays of 400 and
     * 100, a one-second hold clicks at 0, 400, 500 and so on up to 1000 ms.
     */
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (pressedView != null && pressedView.isEnabled()) {
                clickListener.onClick(pressedView);
                handler.postDelayed(this, repeatInterval);
            }
        }
    };

    public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any repeat left over from an earlier press so that two loops never run at
                // once.
                handler.removeCallbacks(repeat);
                pressedView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                handler.postDelayed(repeat, initialDelay);
                // Returning true claims the gesture, so the later UP and CANCEL events reach this
                // listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                pressedView = null;
                return true;
            default:
                return false;
        }
    }
}
