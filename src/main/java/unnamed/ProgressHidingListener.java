/*
 * Image request listener that hides the host fragment's loading bar once a load ends, whether the
 * load failed or delivered a resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public  class ProgressHidingListener implements RequestListener {


    public final EraserFragment host;

    public ProgressHidingListener(EraserFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target,
                                boolean isFirstResource) {
        // The bar may be absent, so it is checked on each call.
        if (host.loadingBar != null) {
            host.loadingBar.setVisibility(View.GONE);
        }
        // Returning false leaves the request's normal failure handling in place, such as showing
        // an error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (host.loadingBar != null) {
            host.loadingBar.setVisibility(View.GONE);
        }
        // Returning false lets the image reach its target as usual.
        return false;
    }
}
