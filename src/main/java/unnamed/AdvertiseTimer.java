/*
 * Posts and cancels Runnables on the main looper, so scheduled tasks may touch views directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that drives the auto-advance of the ads slider.
 */
public class AdvertiseTimer extends Handler {

    public AdvertiseTimer() {
        super(Looper.getMainLooper());
    }

    /** Runs task once after delayMillis. */
    public void schedule(Runnable task, int delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Drops a pending run of task, if any. */
    public void cancel(Runnable task) {
        // Removes only pending posts of this exact Runnable instance, so callers must keep the
        // object they scheduled.
        removeCallbacks(task);
    }
}
