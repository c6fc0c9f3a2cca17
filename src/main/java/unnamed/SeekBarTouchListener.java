/*
 * Touch listener that swallows all touches on the trimmer's seek bar.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * The trimmer's play-time bar only shows progress: every touch on it is consumed here, so the
 * user cannot drag it.
 */
public class SeekBarTouchListener implements View.OnTouchListener {

    public final VideoTrimmerView trimmerView;

    public SeekBarTouchListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true marks every event as handled, so the bar's own touch handling never runs.
        return true;
    }
}
