/*
 * Static entry points named for ad-loader events (playback state changed, loader started, loader
 * stopped, ad load error), each taking an AdsLoader.EventListener plus the event's data. Every
 * method returns immediately without touching the listener or its arguments.
 */
package unnamed;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Utility class that handles notifications of ads-related events.
 */
public final class AdsEventNotifier {

    public static void notifyAdPlaybackStateChanged(final AdsLoader.EventListener listener, final AdPlaybackState adPlaybackState) {
    }

    public static void notifyAdLoaderStopped(final AdsLoader.EventListener listener) {
    }

    /**
     * Carries the failed load's exception together with the DataSpec of the request that failed.
     */
    public static void notifyAdLoadError(final AdsLoader.EventListener listener, final AdsMediaSource.AdLoadException error, final DataSpec dataSpec) {
    }

    public static void notifyAdLoaderStarted(final AdsLoader.EventListener listener) {
    }
}
