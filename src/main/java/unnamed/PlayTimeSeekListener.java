package unnamed;

import android.widget.SeekBar;

import com.ui.videcrop.VideoCropActivity;

/**
 * The crop screen's play-time bar (progress in seconds). A change made by the user seeks the
 * video; the updates from the progress loop are ignored.
 */
public class PlayTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoCropActivity activity;

    public PlayTimeSeekListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.player != null) {
            activity.player.seekTo(progress * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
