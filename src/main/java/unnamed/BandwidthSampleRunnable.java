/*
 * Delivers one bandwidth sample to the listener paired with a handler: elapsed milliseconds, bytes
 * transferred and bitrate estimate. The values are captured at construction, so a later run passes
 * them on unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthSampleRunnable implements Runnable {
    public final BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener handlerAndListener;
    public final int elapsedMs;
    public final long bytesTransferred;
    public final long bitrateEstimate;

    public BandwidthSampleRunnable(BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener handlerAndListener, int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        this.handlerAndListener = handlerAndListener;
        this.elapsedMs = elapsedMs;
        this.bytesTransferred = bytesTransferred;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public final void run() {
        BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener handlerAndListener = this.handlerAndListener;
        // Only the listener half of the pair is used here; the thread this runs on depends on
        // where the runnable is posted.
        handlerAndListener.listener.onBandwidthSample(this.elapsedMs, this.bytesTransferred, this.bitrateEstimate);
    }
}
