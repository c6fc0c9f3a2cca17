package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Image sticker ("drawable sticker"): a drawable drawn at width x height in sticker space and
 * placed by the matrix, with an opacity and an optional tint colour.
 */
public class StickerItem extends BaseSticker {

    public Drawable drawable;
    public float width;
    public float height;
    /** 0 (clear) to 100 (opaque). */
    public float opacity = 100f;
    /** Whether the sticker may be recoloured (logo stickers with a colour). */
    public boolean colorChangeable;
    /** Whether the user added the image himself (not from the catalogue). */
    public boolean isCustom;

    /**
     * A sticker at the drawable's own size (1 x 1 when the drawable has none).
     */
    public StickerItem(Drawable drawable) {
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public StickerItem(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.width = width > 0 ? width : 1;
        this.height = height > 0 ? height : 1;
        this.isImage = true;
    }

    @Override
    public int getWidth() {
        return Math.round(width);
    }

    @Override
    public int getHeight() {
        return Math.round(height);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha((int) (opacity * 2.55f));
        // A set colour replaces the image's colours and keeps its shape (alpha).
        drawable.setColorFilter(color != 0 ? new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) : null);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        drawable = null;
    }

    /**
     * New content; a positive width or height replaces the current size.
     */
    @Override
    public BaseSticker setDrawable(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
        return this;
    }

    @Override
    public BaseSticker setOpacity(int opacity) {
        return applyOpacity(opacity);
    }

    public StickerItem applyOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(100, opacity));
        return this;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setColorChangeable(boolean colorChangeable) {
        this.colorChangeable = colorChangeable;
    }

    /**
     * Tints the image with color; 0 takes the tint off.
     */
    public StickerItem setStickerColor(int color) {
        this.color = color;
        return this;
    }
}
