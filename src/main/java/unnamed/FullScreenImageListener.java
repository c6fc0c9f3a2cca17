/*
 * Glide request listener: a successful load passes through untouched, and only a failure is
 * customised.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gifmaker.videobanner.animated.R;
import com.ui.activity.FullScreenActivity;

/**
 * Image load result for FullScreenActivity: a failed load leaves the placeholder drawable in the
 * view instead of an empty screen.
 */
public class FullScreenImageListener implements RequestListener<Drawable> {
    public final FullScreenActivity activity;

    public FullScreenImageListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The load may finish after the activity was destroyed, so the view is touched only while
        // the activity is alive.
        if (ActivityUtils.isActivityAlive(activity) && activity.gifImageView != null) {
            activity.gifImageView.setImageResource(R.drawable.app_img_loader);
        }
        // Returning true keeps the loader from replacing the placeholder with its error drawable.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide put the loaded drawable into the view as usual.
        return false;
    }
}
