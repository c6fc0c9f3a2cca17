/*
 * Handles only the failure of the eraser's source image load: it closes the progress dialog and,
 * if the fragment is still attached, rebuilds the screen without the image.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listener of the eraser's source image load. A failed load builds the screen from the loader
 * placeholder with an error (EraserFragment.loadImage(false)); a good one is handled by
 * SourceLoadTarget.
 */
public class SourceLoadListener implements RequestListener<Bitmap> {

    public final EraserFragment fragment;

    public SourceLoadListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // The progress dialog is closed even when the fragment has already been detached.
        EraserFragment.dismissProgressDialog(fragment);
        if (fragment.isAdded()) {
            fragment.loadImage(false);
        }
        // true tells Glide the failure is handled, so the target's own failure callback is not
        // run.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // false lets Glide pass the bitmap on to the target.
        return false;
    }
}
