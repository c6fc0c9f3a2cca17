package unnamed;

import android.widget.SeekBar;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Follows the trimmer's play-time bar. A change made by the user (progress in ms) seeks the
 * video; changes set by the playback timer are ignored.
 */
public class PlaySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoTrimmerView trimmerView;

    public PlaySeekBarChangeListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && trimmerView.videoPlayer != null) {
            trimmerView.videoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (trimmerView.videoPlayer != null) {
            PlayerManager.getInstance().setPlayWhenReady(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (trimmerView.videoPlayer != null) {
            trimmerView.videoPlayer.seekTo(seekBar.getProgress());
        }
    }
}
