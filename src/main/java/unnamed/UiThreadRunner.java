/*
 * Two ways to reach the main thread through a single shared handler: post always queues, while
 * runOnUiThread runs inline when the caller is already on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, for callbacks that arrive on worker threads (FFmpeg logs and
 * statistics).
 */
public class UiThreadRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs at once when already on the main thread, otherwise queues it there. */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline here avoids a frame of delay; called from a worker thread, the same
        // runnable is queued instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
