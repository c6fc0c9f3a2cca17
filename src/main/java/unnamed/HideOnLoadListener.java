/*
 * Hides an ad card's progress bar once its Glide image request finishes, whether it succeeds or
 * fails. Both callbacks return false, so Glide still passes the resource or error to the target as
 * usual.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HideOnLoadListener implements RequestListener {

    public final FeaturedFirstAdapter.AdCardViewHolder holder;

    public HideOnLoadListener(FeaturedFirstAdapter.AdCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // Hiding on failure too keeps the spinner from running forever on a broken image.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
