package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the loading bar on both success and failure of an image load.
 */
public  class ProgressHidingListener implements ImageLoadListener {


    public final EraserFragment host;

    public ProgressHidingListener(EraserFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLoadFailed(LoadException exception, Object model, DataSource2 target,
                                boolean isFirstResource) {
        // The bar may already be gone, hence the null check.
        if (host.loadingBar != null) {
            host.loadingBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, DataSource2 target,
                                   DataSource dataSource, boolean isFirstResource) {
        // resource must be a Drawable; otherwise the cast throws.
        Drawable drawable = (Drawable) resource;
        if (host.loadingBar != null) {
            host.loadingBar.setVisibility(View.GONE);
        }
        return false;
    }
}
