/*
 * Static helpers that hand player events to a Player.Listener. Of them, only
 * dispatchIsLoadingChanged calls the listener. dispatchTimelineChanged works out a manifest and
 * passes it to dispatchTimelineChangedWithManifest, which does nothing. Every other helper has an
 * empty body, so calling it leaves the listener untouched.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class PlayerEventDispatcher {
    // The default of onIsLoadingChanged hands the event to the older onLoadingChanged.
    public static void dispatchIsLoadingChanged(Player.Listener eL, boolean isLoading) {
        // A call with isLoading true reaches eL as onLoadingChanged(true), with no other listener
        // method called.
        eL.onLoadingChanged(isLoading);
    }

    /**
     * A new Timeline.Window is allocated on each call, so the helper keeps no window state between
     * calls.
     */
    public static void dispatchTimelineChanged(Player.Listener eL, Timeline timeline, int reason) {
        // The manifest is passed only when the timeline has exactly one window, read from window
        // 0. With 0 or 2 windows it is null. ExoPlayer 2.19's listener has no manifest variant of
        // onTimelineChanged, so it goes to the manifest dispatcher, which passes nothing on.
        dispatchTimelineChangedWithManifest(eL, timeline, timeline.getWindowCount() == 1 ? timeline.getWindow(0, new Timeline.Window()).manifest : null, reason);
    }

    /**
     * An empty body, so offload scheduling changes never reach eL through this path.
     */
    public static void dispatchExperimentalOffloadSchedulingEnabledChanged(Player.Listener eL, boolean isEndOfStream) {
    }

    public static void dispatchIsPlayingChanged(Player.Listener eL, boolean isEndOfStream) {
    }

    @Deprecated
    public static void dispatchLoadingChanged(Player.Listener eL, boolean isReady) {
    }

    /**
     * An empty body; media item transitions and their reason codes are not forwarded.
     */
    public static void dispatchMediaItemTransition(Player.Listener eL, MediaItem mediaItem, int reason) {
    }

    public static void dispatchPlayWhenReadyChanged(Player.Listener eL, boolean isPlaying, int reason) {
    }

    public static void dispatchPlaybackParametersChanged(Player.Listener eL, PlaybackParameters parameters) {
    }

    /**
     * An empty body; the playback state int is dropped.
     */
    public static void dispatchPlaybackStateChanged(Player.Listener eL, int state) {
    }

    public static void dispatchPlaybackSuppressionReasonChanged(Player.Listener eL, int status) {
    }

    /**
     * An empty body, so a player error passed here reaches no listener method.
     */
    public static void dispatchPlayerError(Player.Listener eL, ExoPlaybackException error) {
    }

    @Deprecated
    public static void dispatchPlayerStateChanged(Player.Listener eL, boolean isEndOfStream, int reason) {
    }

    public static void dispatchPositionDiscontinuity(Player.Listener eL, int state) {
    }

    public static void dispatchRepeatModeChanged(Player.Listener eL, int state) {
    }

    @Deprecated
    public static void dispatchSeekProcessed(Player.Listener eL) {
    }

    public static void dispatchShuffleModeEnabledChanged(Player.Listener eL, boolean isShuffle) {
    }

    @Deprecated
    public static void dispatchTimelineChangedWithManifest(Player.Listener eL, Timeline timeline, Object manifest, int reason) {
    }

    /**
     * An empty body; the track groups and selections are not forwarded.
     */
    public static void dispatchTracksChanged(Player.Listener eL, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
