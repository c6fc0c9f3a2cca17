/*
 * Tells the ads loader of the listener's enclosing AdsMediaSource that one ad finished preparing.
 * The ad is identified by the ad group index and the index within that group, both read from the
 * period id stored at construction.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;

public final class AdPrepareRunnable implements Runnable {
    public final AdsMediaSource.AdPrepareListener listener;
    public final MediaSource.MediaPeriodId mediaPeriodId;

    public AdPrepareRunnable(AdsMediaSource.AdPrepareListener listener, MediaSource.MediaPeriodId mediaPeriodId) {
        this.listener = listener;
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override
    public final void run() {
        AdsMediaSource.AdPrepareListener adPrepareListener = this.listener;
        MediaSource.MediaPeriodId mediaPeriodId = this.mediaPeriodId;
        adPrepareListener.this$0.adsLoader.handlePrepareComplete(mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup);
    }
}
