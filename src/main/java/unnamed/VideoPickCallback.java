/*
 * Converts both picker callbacks into onVideosPicked. Gallery items are copied field by field, and
 * a camera path becomes a single item with only its path set. A cancelled pick arrives as
 * onVideoPickError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the editor's video pickers (gallery and camera): the chosen videos, or an error text.
 * It can be handed straight to the pickers as their callback: the gallery picker's media list
 * (PickerCallback) and the camera picker's file path (FilePickerCallback) both arrive here as
 * PickedVideo items.
 */
public abstract class VideoPickCallback implements PickerCallback, FilePickerCallback {
    public abstract void onVideosPicked(List<PickedVideo> videos);

    public abstract void onVideoPickError(String message);

    @Override
    public void onMediaPicked(List<MediaItem> items) {
        List<PickedVideo> videos = new ArrayList<>();
        // A null media list still reports an empty list instead of an error.
        if (items != null) {
            for (MediaItem item : items) {
                PickedVideo video = new PickedVideo();
                video.path = item.path;
                video.uri = item.uri;
                video.mimeType = item.mimeType;
                video.name = item.name;
                video.size = item.size;
                video.duration = item.duration;
                video.width = item.width;
                video.height = item.height;
                videos.add(video);
            }
        }
        onVideosPicked(videos);
    }

    @Override
    public void onPickCancelled(String reason) {
        // A cancellation is reported as an error, carrying the picker's reason text.
        onVideoPickError(reason);
    }

    @Override
    public void onFilePicked(String filePath) {
        List<PickedVideo> videos = new ArrayList<>();
        // A null or empty path gives an empty list, not an error.
        if (filePath != null && !filePath.isEmpty()) {
            PickedVideo video = new PickedVideo();
            // Only the path is known here; the other fields keep their defaults.
            video.path = filePath;
            videos.add(video);
        }
        onVideosPicked(videos);
    }
}
