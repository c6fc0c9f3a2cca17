/*
 * Glide request listener on the splash screen that hides the progress bar once the banner image
 * either loads or fails.
 */
package unnamed;

import android.view.View;

import com.ui.activity.SplashActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Glide listener for the house ad's feature banner on the splash: the progress bar shown while
 * the banner loads is hidden when it has loaded or failed.
 */
public class BannerImageLoadListener implements RequestListener {

    public final SplashActivity activity;

    public BannerImageLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        hideProgress();
        // Returning false lets Glide handle the failure as usual, such as showing any error
        // drawable set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        hideProgress();
        // false lets Glide put the image into the view.
        return false;
    }

    public void hideProgress() {
        // The activity may have gone while the image loaded, so it and its progress bar are
        // checked before the view changes.
        if (SplashActivity.isActivityValid(activity) && activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
