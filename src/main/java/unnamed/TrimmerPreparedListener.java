/*
 * Forwards the MediaPlayer prepared event to K4LVideoTrimmer's static onVideoPrepared, together
 * with the trimmer this listener was created for.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ui.videotrimmer.K4LVideoTrimmer;

public class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerPreparedListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onPrepared(MediaPlayer mplayer) {
        K4LVideoTrimmer.onVideoPrepared(this.trimmer, mplayer);
    }
}
