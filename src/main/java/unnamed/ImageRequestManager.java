/*
 * Two-call contract: load a URL into an ImageView while a Glide request listener is told of the
 * outcome, and clear that view again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

/**
 * Image loading as the screens hold it; GlideImageLoader is the implementation.
 */
public interface ImageRequestManager {
    void loadImage(ImageView view, String url, RequestListener<Drawable> listener);

    void clearImage(ImageView view);
}
