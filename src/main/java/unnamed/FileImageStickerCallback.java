/*
 * Passes the sticker size, position, card size and angle unchanged to StickerPlacementCallback.
 * Its only own behaviour is to supply stickerContainer through container().
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * Places an image sticker stored as a local file on the picker's preview card (stickerContainer).
 */
public class FileImageStickerCallback extends StickerPlacementCallback {

    public FileImageStickerCallback(PhotoPickerActivity activity, float stickerWidth, float stickerHeight,
                   float x, float y, float cardWidth, float cardHeight, double angle) {
        super(activity, stickerWidth, stickerHeight, x, y, cardWidth, cardHeight, angle);
    }

    @Override
    protected StickerView container() {
        return activity.stickerContainer;
    }
}
