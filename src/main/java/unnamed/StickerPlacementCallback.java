package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * Places a loaded template sticker on the photo picker's preview card: the bitmap becomes a
 * sticker of stickerWidth x stickerHeight at (x, y) and angle, in a card of cardWidth x
 * cardHeight. Subclasses choose the container (image stickers or plain stickers).
 */
public abstract class StickerPlacementCallback implements Response.Listener<Bitmap> {

    public final PhotoPickerActivity activity;
    public final float stickerWidth;
    public final float stickerHeight;
    public final float x;
    public final float y;
    public final float cardWidth;
    public final float cardHeight;
    public final double angle;

    public StickerPlacementCallback(PhotoPickerActivity activity, float stickerWidth, float stickerHeight,
                                    float x, float y, float cardWidth, float cardHeight, double angle) {
        this.activity = activity;
        this.stickerWidth = stickerWidth;
        this.stickerHeight = stickerHeight;
        this.x = x;
        this.y = y;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.angle = angle;
    }

    /** The container the sticker goes into. */
    protected abstract StickerView container();

    @Override
    public void onResponse(Bitmap bitmap) {
        StickerView container = container();
        if (bitmap == null || container == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        StickerItem stickerItem = new StickerItem(drawable, stickerWidth, stickerHeight);
        container.addImageSticker(stickerItem, 0, x, y, cardWidth, cardHeight, activity.density, angle, false);
    }
}
