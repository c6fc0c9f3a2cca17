/*
 * Defers a media-source load-cancelled event. The constructor captures the dispatcher, the
 * listener and the load's event and data objects. run later passes them to the listener's
 * onLoadCanceled together with the dispatcher's window index and media period id.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public     final     class LoadCanceledNotifier     implements     Runnable    {
	
	public     final     MediaSourceEventListener.EventDispatcher    dispatcher;
	
	public     final     MediaSourceEventListener    listener;
	
	public     final     LoadEventInfo    loadEventInfo;
	
	public     final     MediaLoadData    mediaLoadData;
	
	public     LoadCanceledNotifier(MediaSourceEventListener.EventDispatcher    dispatcher,    MediaSourceEventListener    listener,    LoadEventInfo    loadEventInfo,    MediaLoadData    mediaLoadData)  
	{
		super();
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.loadEventInfo = loadEventInfo;
		this.mediaLoadData = mediaLoadData;
	}
	
	@Override
	public     final     void    run()  
	{
		// Dispatcher fields are read when run executes, not at construction, so the window index
		// and period id are the ones current at that moment.
		MediaSourceEventListener.EventDispatcher dispatcher = this.dispatcher;
		MediaSourceEventListener listener = this.listener;
		LoadEventInfo loadEventInfo = this.loadEventInfo;
		MediaLoadData mediaLoadData = this.mediaLoadData;
		listener.onLoadCanceled(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
	}
}
