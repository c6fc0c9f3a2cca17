package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Load listener that never consumes events: returning false lets the loader apply its default
 * handling.
 */
public class ImageRequestListener implements ImageLoadListener {
    public ImageRequestListener(final SampleImgListFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(LoadException loadException, Object obj, ImageTarget target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target, ImageDataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
