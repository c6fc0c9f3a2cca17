/*
 * A Glide load listener that returns false from both callbacks, so Glide carries on with its
 * default failure and success handling. The resource is cast to Drawable but not used, and the
 * constructor argument is not stored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class DrawableRequestListener implements RequestListener {

  public DrawableRequestListener(AdCacheSyncer backgroundStyleTransformation) {}

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    Drawable drawable = (Drawable) resource;

    return false;
  }

}
