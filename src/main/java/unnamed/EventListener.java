package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.concurrent.TimeoutException;

/**
 * The player event listener in the older ExoPlayer form (Player.EventListener) that the app's
 * screens implement, on top of the served ExoPlayer's Player.Listener: events that still exist
 * under a new form are handed on to the old-form methods.
 */
public interface EventListener extends Player.Listener {

    /** Error types of the older ExoPlaybackException, kept for listeners that tell them apart. */
    int TYPE_OUT_OF_MEMORY = 4;
    int TYPE_TIMEOUT = 5;

    /** The OutOfMemoryError behind an error, or null. */
    static OutOfMemoryError getOutOfMemoryError(ExoPlaybackException error) {
        Throwable cause = error.getCause();
        return cause instanceof OutOfMemoryError ? (OutOfMemoryError) cause : null;
    }

    /** The TimeoutException behind an error, or null. */
    static TimeoutException getTimeoutException(ExoPlaybackException error) {
        Throwable cause = error.getCause();
        return cause instanceof TimeoutException ? (TimeoutException) cause : null;
    }

    default void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    default void onPlayerError(PlaybackException error) {
        if (error instanceof ExoPlaybackException) {
            onPlayerError((ExoPlaybackException) error);
        }
    }

    default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    /** Hands the timeline on with the manifest of its only window, as the older player did. */
    @Override
    default void onTimelineChanged(Timeline timeline, int reason) {
        Object manifest = null;
        if (timeline.getWindowCount() == 1) {
            manifest = timeline.getWindow(0, new Timeline.Window()).manifest;
        }
        onTimelineChanged(timeline, manifest, reason);
    }

    default void onSeekProcessed() {
    }

    /** A finished seek is reported as onSeekProcessed too. */
    @Override
    default void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            onSeekProcessed();
        }
    }

    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    default void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
    }
}
