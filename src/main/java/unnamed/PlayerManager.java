/*
 * Holds one shared ExoPlayer and the PlayerView it draws into, reached through getInstance.
 * setContext must be called before initializePlayer or reinitializePlayer, which build the player
 * from that context. The playerView field must be set before initializePlayer for the view to be
 * bound. prepareVideo loads a local file and registers this object as the player's listener, which
 * forwards state changes and errors to the single PlaybackListener passed in. releasePlayer frees
 * the player and drops the view, after which initialization has to run again.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerManager implements Player.Listener {
    public PlaybackListener listener;
    public SimpleExoPlayer player;
    public static PlayerManager instance;
    public PlayerView playerView;
    public Context context;
    public View surfaceView;
    public static final String TAG = "pq1";


    /**
     * Created on the first call and shared afterwards.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * An existing player is reused, so repeated calls only rebind it to the current playerView
     * with the given controller visibility and resize mode. The video surface is kept for
     * attachSurfaceView.
     */
    public void initializePlayer(boolean showControl, int resizeMode) {
        if (player == null) {
            Log.e(TAG, "Exoplayer INIT: ");
            player = new SimpleExoPlayer.Builder(context).build();
        }
        SimpleExoPlayer player1 = player;
        if (playerView != null) {
            playerView.setPlayer(player1);
            playerView.setUseController(showControl);
            playerView.setResizeMode(resizeMode);
            surfaceView = playerView.getVideoSurfaceView();
            if (surfaceView != null) {
                Log.i(TAG, "initializePlayer: SURFACE Found!!");
            } else {
                Log.i(TAG, "initializePlayer: SURFACE = NULL ");
            }
        }
    }

    /**
     * Reports whether playback is requested, not whether frames are moving, so it stays true while
     * buffering.
     */
    public boolean isPlaying() {
        if (PlayerManager.getInstance().player != null) {
            return PlayerManager.getInstance().player.getPlayWhenReady();
        } else {
            return false;
        }

    }

    /**
     * Pauses, clears items and detaches the surface and listener before release. It then nulls
     * player and playerView, so the player-guarded methods do nothing until a player is built
     * again.
     */
    public void releasePlayer() {
        if (player != null) {
            player.pause();
            if(player.getMediaItemCount()>0){
                player.clearMediaItems();
            }
            Log.e(TAG, "Exoplayer RELEASE: ");
            player.stop();
            player.clearVideoSurface();
            player.removeListener(this);
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView = null;
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void prepareVideo(String videoUrl, PlaybackListener playbackListener,int repeatMode,boolean playWhenReady) {
        LogUtils.logValue("prepareVideo: ", videoUrl, TAG);
        this.listener = playbackListener;
        if (player != null && videoUrl!=null && videoUrl.length()>0) {
            // Spaces become %20 before the path goes to FileUtils.getFile, and the item is always
            // declared as video/mp4.
            MediaItem mediaItem =new MediaItem.Builder().setUri(Uri.fromFile(FileUtils.getFile(videoUrl.replace(" ", "%20"))))
                    .setMimeType("video/mp4").build();
            if (player.getVideoDecoderCounters() != null && player.getAudioDecoderCounters() != null) {
                Log.i(TAG, "prepareVideo_init: " + player.getVideoDecoderCounters().decoderInitCount);
                Log.i(TAG, "prepareVideo_release: " + player.getVideoDecoderCounters().decoderReleaseCount);
                Log.i(TAG, "prepareVideo_renderer: " + player.getRendererCount());
            }
            // Replaces any previous item, then starts from position 0 with the requested repeat
            // mode and autoplay flag.
            if (player.getMediaItemCount() > 0) {
                player.clearMediaItems();
            }
            player.setMediaItem(mediaItem);
            player.setRepeatMode(repeatMode);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(0, 0);
            player.addListener(this);
            player.prepare();
        }
    }


    /**
     * Unlike initializePlayer, this does not bind the new player to a view, because releasePlayer
     * has already cleared playerView.
     */
    public void reinitializePlayer() {
        releasePlayer();
        Log.e(TAG, "Exoplayer INIT: ");
        player = new SimpleExoPlayer.Builder(context).build();
    }


    public void attachSurfaceView() {
        if (surfaceView != null && player != null) {
            // Only a SurfaceView is attached; any other view type is ignored here.
            if (surfaceView instanceof SurfaceView) {
                SurfaceView surface = (SurfaceView) surfaceView;
                player.setVideoSurfaceView(surface);
            }
        }
    }


    public interface PlaybackListener {

        void onPlaybackStateChanged(int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (listener != null) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // An ExoPlayer reports its errors as ExoPlaybackException.
        if (listener != null) {
            listener.onPlayerError((ExoPlaybackException) error);
        }
    }
}
