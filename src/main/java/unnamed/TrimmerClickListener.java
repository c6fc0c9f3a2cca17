/*
 * Click handler for a video trimmer: a click on the attached view toggles playback through the
 * static VideoTrimmerView.togglePlayback, passing the stored trimmer.
 */
package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

public class TrimmerClickListener implements View.OnClickListener {

    public final VideoTrimmerView trimmerView;

    public TrimmerClickListener(VideoTrimmerView videoTrimmerView) {
        trimmerView = videoTrimmerView;
    }

    @Override
    public void onClick(View view) {
        VideoTrimmerView.togglePlayback(trimmerView);
    }
}
