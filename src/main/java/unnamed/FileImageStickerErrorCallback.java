/*
 * Adds nothing to StickerLoadErrorCallback beyond its own type; all handling comes from the base
 * class.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Failure to load an image sticker stored as a local file for the picker's preview card.
 */
public class FileImageStickerErrorCallback extends StickerLoadErrorCallback {

    public FileImageStickerErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
