/*
 * Captures one load-completed event so it can be run later. run passes the stored load info and
 * media data to the listener's onLoadCompleted. The window index and media period id are read from
 * the dispatcher when run executes, not when the runnable is built.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class LoadCompletedRunnable implements Runnable {

  public final MediaSourceEventListener.EventDispatcher dispatcher;
  public final MediaSourceEventListener                 listener;
  public final LoadEventInfo                            loadEventInfo;
  public final MediaLoadData mediaLoadData;

  @Override
  public final void run() {
    this.listener.onLoadCompleted(dispatcher.windowIndex, dispatcher.mediaPeriodId,
            this.loadEventInfo, this.mediaLoadData);
  }

  public LoadCompletedRunnable(MediaSourceEventListener.EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    this.dispatcher = dispatcher;
    this.listener = listener;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
  }
}
