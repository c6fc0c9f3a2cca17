/*
 * Glide listener that only hides the purchase dialog's spinner, and does the same for both load
 * outcomes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.EditActivity;

/**
 * Hides the purchase dialog's image spinner once the sample image has loaded or failed.
 */
public class DialogImageCallback implements RequestListener<Drawable> {
    public final EditActivity activity;
    public final ProgressBar progressBar;

    public DialogImageCallback(EditActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide carry on with its normal failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false again, so Glide still puts the drawable into the target.
        return false;
    }
}
