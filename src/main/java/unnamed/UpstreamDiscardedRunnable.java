/*
 * Wraps one upstream-discarded event for a single MediaSourceEventListener so it can run later.
 * The period id and load data are captured when it is created. On run, the listener gets the
 * dispatcher's window index together with those two values.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class UpstreamDiscardedRunnable implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final MediaSource.MediaPeriodId mediaPeriodId;
    public final MediaLoadData mediaLoadData;

    public UpstreamDiscardedRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.mediaPeriodId = mediaPeriodId;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        this.listener.onUpstreamDiscarded(eventDispatcher.windowIndex, this.mediaPeriodId, this.mediaLoadData);
    }
}
