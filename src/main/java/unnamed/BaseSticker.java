/*
 * Extends Sticker with the fields the editor saves and restores for each sticker. Changes of
 * drawable and opacity are left to the concrete kinds, and both setters return the sticker so
 * calls can be chained. getText returns null here, so callers test for null before using the text.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A sticker with content: an image (StickerItem) or a text (TextSticker) that can change its
 * drawable, opacity and colour, plus what the editor stores about it.
 */
public abstract class BaseSticker extends Sticker {

    /** Path or URL of the image the sticker shows (image and logo stickers). */
    public String imagePath;
    /** Tint colour (image stickers) or text colour (TextSticker); 0 means none set. */
    public int color;
    /** Set once the user picked a colour for the sticker. */
    public boolean colorApplied;
    /** Whether the image came from the photo picker rather than the sticker catalogue. */
    public boolean isImage;
    /** Logos that are not editable only move; selecting them opens no edit panel. */
    public boolean isEditable = true;
    public String name;
    /** Free-form data the editor carries along with the sticker. */
    public String metadata;

    /**
     * Gives the sticker new content; width and height are the size it keeps (image stickers).
     */
    public abstract BaseSticker setDrawable(Drawable drawable, float width, float height);

    /**
     * opacity runs from 0 (clear) to 100 (opaque).
     */
    public abstract BaseSticker setOpacity(int opacity);

    /**
     * The text of a text sticker; image stickers have none.
     */
    public String getText() {
        return null;
    }
}
