/*
 * Handles the remove control on one selected photo in PhotoPickerAdapter. A click lowers the
 * matching entry's count in adapter.selectedItems, dropping the entry at the last copy, and then
 * redraws the list. If the adapter has a listener, it then finds the first modified image sticker
 * in the PhotoPickerActivity whose image equals the normalised path. It restores that sticker's
 * image from copiedJson at the same index, clears its modified flag and reapplies selectedJsonObj.
 */
package unnamed;

import android.view.View;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

import java.util.Iterator;

public class SelectedItemRemoveListener implements View.OnClickListener {

    public final PhotoPickerAdapter adapter;
    public final SelectedItem item;

    public SelectedItemRemoveListener(PhotoPickerAdapter photoPickerAdapter, SelectedItem selectedItem) {
        this.adapter = photoPickerAdapter;
        this.item = selectedItem;
    }

    @Override
    public void onClick(View view) {
        PhotoPickerAdapter adapter = this.adapter;
        String str = this.item.imagePath;
        Iterator<SelectedItemEntry> it = adapter.selectedItems.iterator();
        while (it.hasNext()) {
            SelectedItemEntry next = it.next();
            // Only the first entry with this path changes. The loop breaks right after a list
            // removal, so the iterator never advances past it and cannot throw
            // ConcurrentModificationException.
            if (next.imagePath.equals(str)) {
                int i = next.count;
                // For example, count 3 becomes 2, and count 1 removes the entry.
                if (i > 1) {
                    next.count = i - 1;
                } else {
                    adapter.selectedItems.remove(next);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
        PhotoPickerAdapter.OnItemRemovedListener onItemRemovedListener = this.adapter.listener;
        if (onItemRemovedListener != null) {
            String str2 = this.item.imagePath;
            // The listener must be a PhotoPickerActivity.ItemRemovedHandler, or this cast throws
            // ClassCastException.
            PhotoPickerActivity.ItemRemovedHandler handler = (PhotoPickerActivity.ItemRemovedHandler) onItemRemovedListener;
            handler.this$0.imageStickerList.toString();
            int i2 = 0;
            while (true) {
                if (i2 >= handler.this$0.imageStickerList.size()) {
                    break;
                } else if (!handler.this$0.imageStickerList.get(i2).isModified() || !handler.this$0.imageStickerList.get(i2).getImageStickerImage().equals(FileUtils.normalizePath(str2))) {
                    i2++;
                } else {
                    // Falls back to an empty string when copiedJson, its list, the element at this
                    // index or that element's image is null.
                    handler.this$0.imageStickerList.get(i2).setImageStickerImage((handler.this$0.copiedJson == null || handler.this$0.copiedJson.getImageStickerJson() == null || handler.this$0.copiedJson.getImageStickerJson().get(i2) == null || ((ImageStickerJson) handler.this$0.copiedJson.getImageStickerJson().get(i2)).getImageStickerImage() == null) ? "" : ((ImageStickerJson) handler.this$0.copiedJson.getImageStickerJson().get(i2)).getImageStickerImage());
                    handler.this$0.imageStickerList.get(i2).setModified(false);
                    PhotoPickerActivity photoPickerActivity = handler.this$0;
                    // Only the first match is restored; the method returns right after reapplying.
                    photoPickerActivity.applyStickers(photoPickerActivity.selectedJsonObj);
                    return;
                }
            }
        } else {
            return;
        }
    }
}
