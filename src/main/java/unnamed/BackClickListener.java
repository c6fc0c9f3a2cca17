/*
 * Click listener that cancels the crop screen, setting its cancel result code before finishing so
 * the caller knows nothing was cropped.
 */
package unnamed;

import android.view.View;

import com.ui.videcrop.VideoCropActivity;

/**
 * Back (and cancel) on the crop screen: leaves without cropping, with RESULT_CANCELED.
 */
public class BackClickListener implements View.OnClickListener {

    public final VideoCropActivity activity;

    public BackClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result must be set before finish to reach the caller.
        activity.setResult(VideoCropActivity.resultCancelled);
        activity.finish();
    }
}
