package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the spinner of a design row whether the image loads or fails.
 */
public class HideProgressOnLoadListener implements ImageLoadListener {

    public final LearnDesignAdapter.DesignViewHolder holder;

    public HideProgressOnLoadListener(LearnDesignAdapter.DesignViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object data, DataSource2 target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets the image loader go on with its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, DataSource2 target,
                     DataSource dataSource, boolean isFirstResource) {
        Drawable dpath = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

}
