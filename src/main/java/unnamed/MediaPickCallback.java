/*
 * Brings both picker callbacks onto the single onMediaPicked(List) that subclasses implement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the background pickers (gallery and camera). It can be handed to both: the gallery
 * picker's media list (PickerCallback) arrives as it is, and the camera picker's file path
 * (FilePickerCallback) arrives as a one-item media list (an empty list when no file came back).
 */
public abstract class MediaPickCallback implements PickerCallback, FilePickerCallback {

    @Override
    public void onFilePicked(String filePath) {
        List<MediaItem> items = new ArrayList<>();
        // A null or empty path still leads to a call, with an empty list, so the subclass always
        // hears back.
        if (filePath != null && !filePath.isEmpty()) {
            // Only the path is filled; mime type, size, duration and dimensions stay at their
            // defaults.
            MediaItem item = new MediaItem();
            item.path = filePath;
            items.add(item);
        }
        onMediaPicked(items);
    }
}
