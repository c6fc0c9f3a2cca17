package unnamed;

import android.view.View;

import com.ui.videcrop.VideoCropActivity;

/**
 * The crop screen's play/pause button.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    public final VideoCropActivity activity;

    public PlayPauseClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayPause();
    }
}
