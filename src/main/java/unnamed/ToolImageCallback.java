/*
 * Glide listener for a learn-tools row that hides the row's progress bar whether the icon loads or
 * fails.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a learn-tools row's progress bar once its icon has loaded or failed (the tools list's
 * counterpart of HideProgressOnLoadListener).
 */
public class ToolImageCallback implements RequestListener {

    public final LearnToolsAdapter.ToolViewHolder holder;

    public ToolImageCallback(LearnToolsAdapter.ToolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves Glide to set the error drawable or the loaded image on the target
        // as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
