/*
 * Glide listener that turns a loaded image into a sticker on PhotoPickerActivity's logo container.
 * It sizes and places the sticker with the width, height, offsets, padding and ratio given at
 * construction, plus the activity's density.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class PhotoPickerRequestListener implements RequestListener {
    public final double ratio;
    public final float targetWidth;
    public final float targetHeight;
    public final float offsetX;
    public final float offsetY;
    public final float paddingX;
    public final float paddingY;


    public final PhotoPickerActivity activity;

    public PhotoPickerRequestListener(PhotoPickerActivity activity, float targetWidth, float targetHeight, float offsetX, float offsetY, float paddingX, float paddingY, double ratio) {
        this.activity = activity;
        this.targetWidth =targetWidth;
        this.targetHeight =targetHeight;
        this.offsetX =offsetX;
        this.offsetY =offsetY;
        this.paddingX =paddingX;
        this.paddingY =paddingY;
        this.ratio = ratio;
    }

    @Override
    public boolean onResourceReady(Object drawable1, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable =(Drawable) drawable1;
        try {
            StickerItem stickerItem =new StickerItem(drawable, targetWidth, targetHeight);
            activity.logoContainer.addSticker(stickerItem,0,offsetX, offsetY,paddingX,paddingY, activity.density,ratio,false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
