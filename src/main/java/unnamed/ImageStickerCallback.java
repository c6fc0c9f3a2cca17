/*
 * Sticker placement callback whose only choice is the target view: it passes the sticker's size
 * and position, the card's size and the angle to StickerPlacementCallback unchanged, and answers
 * activity.stickerContainer as the container to place into.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * Places an image sticker downloaded from the server on the picker's preview card (stickerContainer).
 */
public class ImageStickerCallback extends StickerPlacementCallback {

    public ImageStickerCallback(PhotoPickerActivity activity, float stickerWidth, float stickerHeight,
                   float x, float y, float cardWidth, float cardHeight, double angle) {
        super(activity, stickerWidth, stickerHeight, x, y, cardWidth, cardHeight, angle);
    }

    @Override
    protected StickerView container() {
        return activity.stickerContainer;
    }
}
