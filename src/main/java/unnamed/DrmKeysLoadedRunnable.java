/*
 * Forwards a keys-loaded event to one DRM session listener, passing the window index and media
 * period id held by the dispatcher.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmKeysLoadedRunnable implements Runnable {

  public final DrmSessionEventListener.EventDispatcher eventDispatcher;
  public final DrmSessionEventListener          listener;

  public DrmKeysLoadedRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener listener) {
    this.eventDispatcher = eventDispatcher;
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Both values are read when run executes, not when the runnable is built.
    listener.onDrmKeysLoaded(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
  }
}
