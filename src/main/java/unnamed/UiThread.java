/*
 * A single Handler on the main looper for the whole process, created when the class loads; work
 * posted to it runs on the main thread in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that the trimmer's background work posts its results to. JobRegistry
 * cancels what is still pending on it.
 */
public class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
