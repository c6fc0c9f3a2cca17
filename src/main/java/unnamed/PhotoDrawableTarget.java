/*
 * A Glide SimpleTarget for the photo picker activity. onResourceReady casts the loaded resource to
 * Drawable, so loads into this target must produce drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoDrawableTarget extends SimpleTarget {
    public PhotoDrawableTarget(PhotoPickerActivity activity) {

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
    }
}
