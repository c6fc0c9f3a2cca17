/*
 * Wraps the shared PlayerManager player for one screen. load prepares the file with this object as
 * PlayerManager's listener and starts a main-thread loop that reports the position every 100 ms
 * while playing. Playback-state callbacks turn the first READY after load into onDurationReady and
 * the first READY after seekTo into onSeekComplete. PlayerManager.listener decides ownership: once
 * another object prepares a video, isCurrent is false and the loop stops without re-posting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays one local video on the shared PlayerManager player for the trim and crop screens, and
 * reports to its listener: the duration once the video is ready, the position while it plays
 * (about every 100 ms) and the end of each seek.
 */
public class VideoPlayer implements PlayerManager.PlaybackListener {

    public interface Listener {
        /** Position and duration in ms, reported while the video plays. */
        void onProgressUpdate(long currentPosition, long duration);

        /** The video is ready and its duration in ms known. Optional. */
        default void onDurationReady(long durationMs) {
        }

        /** A seek asked through seekTo has landed at position (ms). Optional. */
        default void onSeekComplete(long position) {
        }
    }

    /**
     * The delay between progress reports; updates are sent only while the video is playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 100L;

    public final Context context;
    public Listener listener;
    public String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reset by each load, so every new video reports its duration once.
     */
    private boolean durationReported = false;
    /**
     * -1 means no seek is pending; seekTo sets a value of 0 or more.
     */
    private long pendingSeekMs = -1L;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Prepares the video at path ("file://" or plain path) on the shared player, paused at 0. The
     * player is created first if no screen has made one yet.
     */
    public void load(Activity activity, String path) {
        this.path = path;
        PlayerManager manager = PlayerManager.getInstance();
        // The context is set only when the manager has none; an existing context is kept.
        if (manager.context == null) {
            manager.setContext(activity.getApplicationContext());
        }
        if (manager.player == null) {
            manager.initializePlayer(false, 0);
        }
        String localPath = path;
        if (localPath != null && localPath.startsWith("file://")) {
            localPath = localPath.substring("file://".length());
        }
        durationReported = false;
        // Passing this object as the listener is what makes isCurrent true and routes state
        // callbacks here.
        manager.prepareVideo(localPath, this, Player.REPEAT_MODE_OFF, false);
        // Removing before posting keeps repeated loads from running two loops at once.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /** The shared ExoPlayer, or null before load. */
    public SimpleExoPlayer getPlayer() {
        return PlayerManager.getInstance().player;
    }

    /** Same player as getPlayer(). */
    public SimpleExoPlayer getMediaPlayer() {
        return getPlayer();
    }

    public void seekTo(long positionMs) {
        SimpleExoPlayer player = getPlayer();
        if (player != null) {
            // Negative positions are clamped to 0, and the value is kept so the next READY state
            // reports the seek. Without a player, nothing is recorded.
            pendingSeekMs = Math.max(0L, positionMs);
            player.seekTo(pendingSeekMs);
        }
    }

    /** True while this player's video is the one prepared on the shared player. */
    private boolean isCurrent() {
        return PlayerManager.getInstance().listener == this && getPlayer() != null;
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without re-posting ends the loop until the next load.
            if (!isCurrent()) {
                return;
            }
            SimpleExoPlayer player = getPlayer();
            // While paused nothing is reported, but the loop keeps polling every 100 ms.
            if (listener != null && player.isPlaying()) {
                listener.onProgressUpdate(player.getCurrentPosition(), durationOf(player));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private static long durationOf(SimpleExoPlayer player) {
        long duration = player.getDuration();
        // The duration is C.TIME_UNSET until it is known, and that is reported as 0.
        return duration == C.TIME_UNSET ? 0L : duration;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        SimpleExoPlayer player = getPlayer();
        // Only the READY state is handled; buffering, ended and idle are ignored.
        if (player == null || playbackState != Player.STATE_READY) {
            return;
        }
        if (!durationReported) {
            durationReported = true;
            if (listener != null) {
                listener.onDurationReady(durationOf(player));
            }
        }
        // The first READY after seekTo reports the position the player actually reached, then
        // clears the pending mark.
        if (pendingSeekMs >= 0) {
            long position = player.getCurrentPosition();
            pendingSeekMs = -1L;
            if (listener != null) {
                listener.onSeekComplete(position);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error stops the progress loop; only another load starts it again.
        handler.removeCallbacks(progressRunnable);
        if (error != null) {
            error.printStackTrace();
        }
    }
}
