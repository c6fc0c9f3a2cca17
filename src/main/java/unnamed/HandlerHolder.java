/*
 * One handler bound to the main looper, created when the class loads; anything posted to it runs
 * on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared by background tasks that hand results back to the screen. */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {}
}
