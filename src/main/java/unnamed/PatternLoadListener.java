/*
 * Glide RequestListener that hides a pattern row's progress bar when the thumbnail load ends,
 * whether it succeeded or failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a pattern item's spinner once its thumbnail has loaded or failed.
 */
public class PatternLoadListener implements RequestListener<Drawable> {
    public final PatternAdapter.PatternViewHolder holder;

    public PatternLoadListener(PatternAdapter.PatternViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load hides the spinner too, so a row never keeps spinning.
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on and put its error drawable, if one is set, on the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable on the target itself.
        return false;
    }
}
