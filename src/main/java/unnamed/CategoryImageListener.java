/*
 * Glide request listener for one music category cell. When an image load finishes or fails, it
 * hides the cell's progress bar. It then touches the rest of the cell only if the adapter's
 * activity passes PermissionUtils.isContextValid: on success it shows the image over a transparent
 * background, and on failure it hides the image and paints the category background colour.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.gifmaker.videobanner.animated.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class CategoryImageListener implements RequestListener {

    public final MusicCategoryAdapter item;
    public final MusicCategoryAdapter.CategoryViewHolder viewHolder;

    public CategoryImageListener(MusicCategoryAdapter item, MusicCategoryAdapter.CategoryViewHolder viewHolder) {
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        viewHolder.progressBar.setVisibility(View.GONE);
        // Colour lookups need item.activity, so they are skipped when isContextValid rejects it,
        // while the progress view is still hidden.
        if (PermissionUtils.isContextValid(item.activity)) {
            viewHolder.layout.setBackgroundColor(ContextCompat.getColor(item.activity, R.color.obaudiopicker_category_bg_color));
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object oRes, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) oRes;
        viewHolder.progressBar.setVisibility(View.GONE);
        if (PermissionUtils.isContextValid(item.activity)) {
            viewHolder.layout.setBackgroundColor(ContextCompat.getColor(item.activity, R.color.obaudiopicker_color_trans));
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        // Returning false leaves Glide to put the loaded resource into the target, so this
        // listener only adjusts the surrounding views.
        return false;
    }
}
