/*
 * A ResetTask whose doWork locks the drawable's native info handle around GifInfoHandle.reset.
 * start() is called after the lock is released, and only when reset returned true.
 */
package unnamed;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Rewinds the GIF and restarts the drawable when the rewind succeeds.
 */
public class GifResetTask extends ResetTask {
    public final GifDrawable drawable;

    public GifResetTask(GifDrawable drawable, GifDrawable animatable) {
        super(animatable);
        this.drawable = drawable;
    }

    @Override
    public void doWork() {
        final GifInfoHandle handle = drawable.mNativeInfoHandle;
        final boolean reset;
        synchronized (handle) {
            reset = GifInfoHandle.reset(handle.gifInfoPtr);
        }
        if (reset) {
            drawable.start();
        }
    }
}
