/*
 * Glide target for the photo picker screen; the constructor keeps nothing from the activity.
 * onResourceReady casts the loaded resource to Drawable, so the request must load a Drawable or a
 * ClassCastException follows.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoDrawableListener extends SimpleTarget {

    public PhotoDrawableListener(PhotoPickerActivity photoPickerActivity) {
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
    }
}
