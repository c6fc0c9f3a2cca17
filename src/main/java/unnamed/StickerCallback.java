/*
 * Supplies the preview card's sticker view as the container; size, position and angle are passed
 * to the base class unchanged.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * Places a plain sticker downloaded from the server on the picker's preview card (logoContainer).
 */
public class StickerCallback extends StickerPlacementCallback {

    public StickerCallback(PhotoPickerActivity activity, float stickerWidth, float stickerHeight,
                   float x, float y, float cardWidth, float cardHeight, double angle) {
        super(activity, stickerWidth, stickerHeight, x, y, cardWidth, cardHeight, angle);
    }

    @Override
    protected StickerView container() {
        return activity.logoContainer;
    }
}
