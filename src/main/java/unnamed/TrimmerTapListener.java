/*
 * Toggles the trimmer's video on a confirmed single tap. Pausing shows the play icon and removes
 * the pending progress messages. Resuming hides the icon, applies any pending seek first, posts
 * the progress message and starts playback.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ui.videotrimmer.K4LVideoTrimmer;

public class TrimmerTapListener extends GestureDetector.SimpleOnGestureListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerTapListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (trimmer.videoView.isPlaying()) {
            trimmer.playIcon.setVisibility(View.VISIBLE);
            // message 2 drives the progress updates
            trimmer.handler.removeMessages(2);
            trimmer.videoView.pause();
        } else {
            trimmer.playIcon.setVisibility(View.GONE);
            if (trimmer.isSeekPending) {
                trimmer.isSeekPending = false;
                trimmer.videoView.seekTo(trimmer.seekPosition);
            }
            trimmer.handler.sendEmptyMessage(2);
            trimmer.videoView.start();
        }
        // Returns true to mark the tap as handled.
        return true;
    }
}
