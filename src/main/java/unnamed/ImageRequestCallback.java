/*
 * Glide listener for one template card that hides holder.progressBar as soon as the load ends,
 * either way. Both methods return false, which tells Glide the event is not consumed, so Glide
 * still applies the loaded drawable, or its error handling, to the target itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a template card's spinner once its picture has loaded or failed; Glide then sets the
 * picture (or leaves the placeholder) as usual.
 */
public class ImageRequestCallback implements RequestListener<Drawable> {
    public final AspectRatioAdapter.ImageItemViewHolder holder;

    public ImageRequestCallback(AspectRatioAdapter.ImageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
