/*
 * Offers static methods shaped like MediaSourceEventListener callbacks, each taking the listener
 * plus that event's arguments. Every body is empty, so a call neither reaches the listener nor
 * changes any state. Any argument, null included, is accepted without effect.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Empty static callbacks for {@link MediaSourceEventListener} events.
 */
public final class MediaSourceEventDispatcher {

  public static void onLoadStarted(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventData,
      MediaLoadData mediaLoadData) {}

  public static void onLoadCompleted(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventData,
      MediaLoadData mediaLoadData) {}

  public static void onLoadCanceled(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventData,
      MediaLoadData mediaLoadData) {}

  /**
   * The error and wasCanceled arguments are ignored like the rest, so a load failure passed here
   * has no effect.
   */
  public static void onLoadError(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventData,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  /**
   * Upstream discard and format change take no LoadEventInfo, only the media load data.
   */
  public static void onUpstreamDiscarded(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}

  public static void onDownstreamFormatChanged(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}
}
