/*
 * Hides an image holder's progress bar when a Glide load finishes, whether it fails or succeeds,
 * and returns false in both cases so Glide still runs its default handling, such as setting the
 * resource or error on the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class ViewHidingRequestListener implements RequestListener {

    public final ImageListAdapter.ImageHolder holder;

    public ViewHidingRequestListener(ImageListAdapter.ImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object str, Target view, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(
        Object o, Object o2, Target dataSource, DataSource dataSource1, boolean isFirstResource) {
        // The cast throws ClassCastException if the loaded resource is not a Drawable.
        Drawable drawable = (Drawable) o;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

}
