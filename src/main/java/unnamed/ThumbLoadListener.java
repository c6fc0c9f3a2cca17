/*
 * Glide listener for one shape cell. The loading bar is hidden whether the image loads or fails,
 * but the preview is made visible only on success. After a failure the preview keeps whatever
 * visibility it had.
 */
package unnamed;

import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

/**
 * Image listener of one shape cell: when the shape image is in (or failed), the loading bar goes
 * and the shape is shown.
 */
public class ThumbLoadListener implements RequestListener {

    public final ShapeImageAdapter.ShapeViewHolder holder;

    public ThumbLoadListener(ShapeImageAdapter.ShapeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        // Returning false lets Glide still hand the error drawable or the image to the target as
        // usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        holder.previewView.setVisibility(View.VISIBLE);
        return false;
    }
}
