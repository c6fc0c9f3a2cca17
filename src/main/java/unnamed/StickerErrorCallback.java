package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Failure to load a plain sticker from the server for the picker's preview card.
 */
public class StickerErrorCallback extends StickerLoadErrorCallback {

    public StickerErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
