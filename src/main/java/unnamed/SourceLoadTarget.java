/*
 * Takes the loaded bitmap, keeps an editable copy in the fragment and builds the editing bitmaps
 * now or on the next resume.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the eraser's source image: it becomes EraserFragment.sourceBitmap (a private mutable
 * copy, since the fragment recycles it) and the editing bitmaps are built from it. While the
 * fragment is not visible the build waits for onResume (needsReload).
 */
public class SourceLoadTarget extends CustomTarget<Bitmap> {

    public final EraserFragment fragment;

    public SourceLoadTarget(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        EraserFragment.dismissProgressDialog(fragment);
        // The copy is independent of Glide's resource, which is why onLoadCleared has nothing to
        // release.
        fragment.sourceBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
        // The build needs the fragment both visible and added; otherwise the flag defers it.
        if (fragment.visible && fragment.isAdded()) {
            fragment.loadImage(true);
        } else {
            fragment.needsReload = true;
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
