/*
 * Delivers a DRM-keys-restored event to one listener as a Runnable. It holds the dispatcher and
 * the listener until run.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmKeysRestoredRunnable implements Runnable {
    public final DrmSessionEventListener.EventDispatcher eventDispatcher;
    public final DrmSessionEventListener listener;

    @Override
    public final void run() {
        DrmSessionEventListener.EventDispatcher dispatcher = this.eventDispatcher;
        // The window index and media period id are read from the dispatcher when run executes, not
        // when the runnable is built.
        listener.onDrmKeysRestored(dispatcher.windowIndex, dispatcher.mediaPeriodId);
    }

    public DrmKeysRestoredRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener) {
        this.eventDispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }
}
