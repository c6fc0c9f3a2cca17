package unnamed;

import android.view.View;

/**
 * Tap on a card of the sticker / background catalog grid (StickerAdapter). The item is reported to
 * the adapter's listener twice: as an object with its adapter position (background catalog pages
 * use that), and as its image id with the full-size image path (sticker pages use that).
 */
public class StickerItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;
    public final ImageItem item;

    public StickerItemClickListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder, ImageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AdCallbacks listener = adapter.listener;
        int position = holder.getAdapterPosition();
        // A row that is being moved or removed has no position; its tap is dropped.
        if (listener == null || position == -1 || item == null) {
            return;
        }
        listener.notifyObject(position, item);
        int imgId = item.getImgId() != null ? item.getImgId() : -1;
        listener.notifyString(imgId, item.getOriginalImg());
    }
}
