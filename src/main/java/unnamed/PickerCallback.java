package unnamed;

import java.util.List;

/**
 * Result of an EditorHelper pick: the chosen items, or a reason when nothing was chosen.
 */
public interface PickerCallback {

    void onPickCancelled(String reason);

    void onMediaPicked(List<MediaItem> items);
}
