package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Stateless static helpers that hand one player event to the given listener, which must be
 * non-null. Methods with empty bodies pass nothing on.
 */
public final class PlayerEventDispatcher {
    public static void dispatchLoadingChanged(Player.EventListener eL, boolean isLoading) {
        eL.onLoadingChanged(isLoading);
    }

    public static void dispatchTimelineChanged(Player.EventListener eL, Timeline timeline, int reason) {
        // The manifest is passed only when the timeline has exactly one window, read from window
        // 0. With 0 or 2 windows it is null.
        eL.onTimelineChanged(timeline, timeline.getWindowCount() == 1 ? timeline.getWindow(0, new Timeline.Window()).manifest : null, reason);
    }

    public static void notifyBooleanEventA(Player.EventListener eL, boolean isEndOfStream) {
    }

    public static void notifyBooleanEventC(Player.EventListener eL, boolean isEndOfStream) {
    }

    @Deprecated
    public static void notifyBooleanEventD(Player.EventListener eL, boolean isReady) {
    }

    public static void notifyMediaItemEvent(Player.EventListener eL, MediaItem mediaItem, int reason) {
    }

    public static void notifyBooleanIntEventF(Player.EventListener eL, boolean isPlaying, int reason) {
    }

    public static void notifyPlaybackParameters(Player.EventListener eL, PlaybackParameters parameters) {
    }

    public static void notifyIntEventH(Player.EventListener eL, int state) {
    }

    public static void notifyIntEventI(Player.EventListener eL, int status) {
    }

    public static void notifyErrorEvent(Player.EventListener eL, ExoPlaybackException error) {
    }

    @Deprecated
    public static void notifyBooleanIntEventK(Player.EventListener eL, boolean isEndOfStream, int reason) {
    }

    public static void notifyIntEventL(Player.EventListener eL, int state) {
    }

    public static void notifyIntEventM(Player.EventListener eL, int state) {
    }

    @Deprecated
    public static void notifyEmptyEvent(Player.EventListener eL) {
    }

    public static void notifyBooleanEventO(Player.EventListener eL, boolean isShuffle) {
    }

    @Deprecated
    public static void notifyTimelineEvent(Player.EventListener eL, Timeline timeline, Object manifest, int reason) {
    }

    public static void notifyTracksChanged(Player.EventListener eL, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
