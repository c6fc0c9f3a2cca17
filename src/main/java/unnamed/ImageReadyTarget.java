/*
 * Glide target for the shape-crop photo load that only manages the loader placeholder and the
 * progress dialog. A load that starts with a placeholder shows it on activity.shapeImage. Ready,
 * failed and cleared all blank that view, and ready and failed also close the progress dialog, so
 * the dialog ends whichever way the load finishes. The bitmap handed to onResourceReady is never
 * kept or drawn here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Target of the shape-crop photo load. The photo itself is placed by StickerBitmapListener; this
 * target shows the loader placeholder on the shape image while loading and ends the progress
 * dialog when the load is over.
 */
public class ImageReadyTarget extends CustomTarget<Bitmap> {
    public final ObCShapeMainActivity activity;

    public ImageReadyTarget(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (activity.shapeImage != null && placeholder != null) {
            activity.shapeImage.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (activity.shapeImage != null) {
            activity.shapeImage.setImageDrawable(null);
        }
        activity.dismissProgress();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (activity.shapeImage != null) {
            activity.shapeImage.setImageDrawable(null);
        }
        activity.dismissProgress();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // A cleared load leaves the progress dialog as it is; only a finished load, good or
        // failed, ends it.
        if (activity.shapeImage != null) {
            activity.shapeImage.setImageDrawable(null);
        }
    }
}
