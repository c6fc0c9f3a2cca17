/*
 * Media player info listener for the video trimmer that ignores every event and returns false, so
 * the player treats each info message as unhandled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ui.videotrimmer.K4LVideoTrimmer;

public class TrimmerInfoListener implements MediaPlayer.OnInfoListener {
    public TrimmerInfoListener(K4LVideoTrimmer k4LVideoTrimmer) {
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        String str = K4LVideoTrimmer.TAG;
        String str2 = K4LVideoTrimmer.TAG;
        return false;
    }
}
