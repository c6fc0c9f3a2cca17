package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class PhotoDrawableListener extends ImageTarget {

    public PhotoDrawableListener(PhotoPickerActivity photoPickerActivity) {
    }

    @Override
    public void onLoaded(Object obj, SizeReadyCallback transition) {
        // obj must be a Drawable, or the cast throws ClassCastException.
        Drawable drawable = (Drawable) obj;
    }
}
