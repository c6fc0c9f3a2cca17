/*
 * A Glide request listener that hides the progress bar of a LearnDesignAdapter row once its image
 * has loaded or failed. Both callbacks return false, so Glide still does its default handling: it
 * sets the drawable on the target, or applies any error placeholder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class HideProgressOnLoadListener implements RequestListener {

    public final LearnDesignAdapter.DesignViewHolder holder;

    public HideProgressOnLoadListener(LearnDesignAdapter.DesignViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object data, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                     DataSource dataSource, boolean isFirstResource) {
        Drawable dpath = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

}
