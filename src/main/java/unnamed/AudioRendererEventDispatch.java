/*
 * Static methods, one per audio renderer event, that each take the listener the event concerns
 * along with the event's values. Every body is empty, so a call returns at once and the listener
 * receives nothing.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/** No-op default implementations of {@link AudioRendererEventListener} callbacks. */
public final class AudioRendererEventDispatch {

    public static void onAudioEnabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    public static void onAudioSessionIdChanged(AudioRendererEventListener listener, int audioSessionId) {
    }

    public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format format) {
    }

    /**
     * The decoder name and both timings are ignored, so any values, including negative durations,
     * are accepted.
     */
    public static void onAudioDecoderInitialized(AudioRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onAudioDisabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    public static void onAudioPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
    }

    /**
     * The underrun sizes and the elapsed time are not read, so nothing here checks their ranges.
     */
    public static void onAudioSinkUnderrun(AudioRendererEventListener listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void onSkipSilenceEnabledChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
    }
}
