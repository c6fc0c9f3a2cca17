package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the selected sticker (gravity LEFT_TOP, RIGHT_TOP,
 * LEFT_BOTTOM or RIGHT_BOTTOM); a touch on it is passed to its icon event.
 */
public class StickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    /** Radius of the handle, in px. */
    public static final float DEFAULT_RADIUS = 30f;

    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent iconEvent;
    public float radius = DEFAULT_RADIUS;
    /** Centre on the view, set each time the icon is drawn. */
    public float x;
    public float y;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Draws the handle centred on (x, y).
     */
    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        if (drawable != null) {
            drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            drawable.draw(canvas);
        }
    }

    public boolean contains(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
