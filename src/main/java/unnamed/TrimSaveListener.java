/*
 * Click handler that passes the view it was built with to VideoTrimmerView's static
 * saveTrimmedVideo; all of the work happens there.
 */
package unnamed;

import android.view.View;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * The trimmer's save button: trims the selection (or hands the source over untouched).
 */
public class TrimSaveListener implements View.OnClickListener {

    public final VideoTrimmerView trimmerView;

    public TrimSaveListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View view) {
        VideoTrimmerView.saveTrimmedVideo(trimmerView);
    }
}
