/*
 * Adds nothing to StickerLoadErrorCallback; it only binds the picker activity as that callback's
 * host.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Failure to load an image sticker from the server for the picker's preview card.
 */
public class ImageStickerErrorCallback extends StickerLoadErrorCallback {

    public ImageStickerErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
