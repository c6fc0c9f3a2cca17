/*
 * Adapts ExoPlayer's VideoSize callback to a four-argument form. Implementers override only that
 * form, and the default below unpacks each VideoSize into it.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Video events in the older ExoPlayer form (video.VideoListener), added to the player as a
 * Player.Listener: the new VideoSize event is handed on as width, height, rotation and pixel ratio.
 */
public interface VideoListener extends Player.Listener {

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        // Overriding this method as well would bypass the four-argument call.
        onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
    }
}
