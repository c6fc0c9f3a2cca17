/*
 * Adds nothing to StickerLoadErrorCallback beyond its own type; all handling comes from the base
 * class.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Failure to load a plain sticker stored as a local file for the picker's preview card.
 */
public class FileStickerErrorCallback extends StickerLoadErrorCallback {

    public FileStickerErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
