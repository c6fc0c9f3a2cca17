/*
 * Shows or hides the splash screen's appLogoView according to how Glide's load ends. Both
 * callbacks first check that the activity is still valid and the view exists, so a result that
 * arrives after the splash has gone changes nothing.
 */
package unnamed;

import android.view.View;

import com.ui.activity.SplashActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Glide listener for the house ad's app logo on the splash: the logo shows once it has loaded and
 * is hidden if it fails, so no empty frame is left.
 */
public class AppLogoLoadListener implements RequestListener {

    /**
     * Held as a strong reference for as long as Glide keeps this listener.
     */
    public final SplashActivity activity;

    public AppLogoLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        if (SplashActivity.isActivityValid(activity) && activity.appLogoView != null) {
            activity.appLogoView.setVisibility(View.GONE);
        }
        // false also leaves Glide's own failure handling for the target in place; the listener
        // only hides the view.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (SplashActivity.isActivityValid(activity) && activity.appLogoView != null) {
            activity.appLogoView.setVisibility(View.VISIBLE);
        }
        // false lets Glide put the image into the view.
        return false;
    }
}
