package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks return false and the constructor argument is not kept, so this listener only
 * observes image loads and does nothing with them.
 */
public class DrawableRequestListener implements ImageLoadListener {

  public DrawableRequestListener(AdCacheSyncer backgroundStyleTransformation) {}

  @Override
  public boolean onLoadFailed(ImageLoadException e, Object model, ImageDataSource2 target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, ImageDataSource2 target, ImageDataSource dataSource, boolean isFirstResource) {
    // The resource is cast to Drawable but not used; a resource of another type would throw
    // ClassCastException here.
    Drawable drawable = (Drawable) resource;

    return false;
  }

}
