/*
 * Glide listener attached to image loads for the sample image list. Both callbacks return false,
 * so Glide still carries on with its own handling, setting the image or the error drawable on the
 * target. The fragment passed in is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class ImageRequestListener implements RequestListener {
    public ImageRequestListener(final SampleImgListFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException loadException, Object obj, Target target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
