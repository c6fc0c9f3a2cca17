package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class PhotoDrawableTarget extends ImageTarget {
    public PhotoDrawableTarget(PhotoPickerActivity activity) {

    }

    /**
     * The resource is only cast to Drawable; a value of another type throws ClassCastException.
     */
    @Override
    public void onResourceReady(Object resource, SizeReadyCallback transition) {
        Drawable drawable = (Drawable) resource;
    }
}
