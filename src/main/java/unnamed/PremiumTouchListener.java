/*
 * Watches the premium list's touches to pause and restart the fragment's auto-scroll runnable on
 * its handler. A press cancels any pending run, and a lift or cancel posts it again after one
 * second. It never claims the gesture.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the premium card auto scroll while the user touches the list, and resumes it one second
 * after the finger is lifted. The touch itself is left to the list.
 */
public class PremiumTouchListener implements RecyclerView.OnItemTouchListener {
    public final PremiumFragment fragment;

    public PremiumTouchListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Before the fragment has created its handler and runnable there is nothing to pause, so
        // the touch passes through.
        if (fragment.handler == null || fragment.runnable == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.handler.removeCallbacks(fragment.runnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pending run is removed before posting again, so a quick series of taps still
                // leaves only one scheduled run.
                fragment.handler.removeCallbacks(fragment.runnable);
                fragment.handler.postDelayed(fragment.runnable, 1000);
                break;
        }
        // Returning false keeps the gesture with the list, so the user can still scroll it by
        // hand.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
