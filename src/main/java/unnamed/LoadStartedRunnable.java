/*
 * Captures one load-started notification so it can be posted and delivered later. run passes the
 * dispatcher's window index and media period id, with the stored load info and media data, to the
 * listener's onLoadStarted.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class LoadStartedRunnable implements Runnable
{

    @Override
    public final void run()
    {
        // The window index and period id are read from the dispatcher when run executes, not when
        // the runnable is built.
        MediaSourceEventListener.EventDispatcher dispatcher = eventDispatcher;
        listener.onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadInfo, mediaLoadData);
    }

    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData mediaLoadData;

    public LoadStartedRunnable(MediaSourceEventListener.EventDispatcher eventdispatcher, MediaSourceEventListener mediasourceeventlistener, LoadEventInfo loadeventinfo, MediaLoadData medialoaddata)
    {
        eventDispatcher = eventdispatcher;
        listener = mediasourceeventlistener;
        loadInfo = loadeventinfo;
        mediaLoadData = medialoaddata;
    }
}
