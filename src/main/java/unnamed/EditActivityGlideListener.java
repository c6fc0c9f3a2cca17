/*
 * Glide request callbacks that keep the edit screen's preview widgets in step with an image load.
 * On failure it checks permission and re-edit mode, then shows or hides the failure layout, icon,
 * text and progress bar on the activity. On success it hides only the progress bar. Both callbacks
 * return false.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ui.activity.EditActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class EditActivityGlideListener implements RequestListener {

    public final EditActivity activity;

    public EditActivityGlideListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException loadError, Object model,
                                Target target, boolean isFirstResource) {

        // Without the permission nothing changes, and the widgets keep their current visibility.
        if (EditActivity.isPermissionGranted(activity)) {
            if (!activity.isReEdit()) {
                // All four widgets must be non-null, or no visibility changes at all.
                if (activity.previewNotGenerateLayout != null && activity.previewFailedIcon != null && activity.previewFailedText != null && activity.progressBar != null) {
                    activity.previewNotGenerateLayout.setVisibility(View.GONE);
                    activity.previewFailedIcon.setVisibility(View.GONE);
                    activity.previewFailedText.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                }
            } else {
                // In re-edit mode the failure layout, icon and text are shown, while the progress
                // bar is still hidden.
                if (activity.previewNotGenerateLayout != null && activity.previewFailedIcon != null && activity.previewFailedText != null && activity.progressBar != null) {
                    activity.previewNotGenerateLayout.setVisibility(View.VISIBLE);
                    activity.previewFailedIcon.setVisibility(View.VISIBLE);
                    activity.previewFailedText.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                }
            }
        }

        // Returning false leaves the load unhandled, so Glide still passes the failure on to the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object decoded, Object model,
                                   Target target, DataSource dataSource, boolean isFirstResource) {
        // The decoded resource must be a Drawable, or the cast throws. The variable is not used
        // after the cast.
        Drawable resource = (Drawable) decoded;

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }

        // false lets Glide go on and deliver the drawable to the target as usual.
        return false;
    }
}
