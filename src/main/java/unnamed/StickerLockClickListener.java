/*
 * Toggles a layer's lock when its lock icon is tapped. It flips the sticker's locked flag, swaps
 * the icon, and then copies the lock state to every canvas sticker with the same id. The adapter's
 * onLockClickListener must be a LockAdapterCallback, because the cast is the only route to the
 * editor's StickerView.
 */
package unnamed;

import android.view.View;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.sticker.StickerView;

public class StickerLockClickListener implements View.OnClickListener {
    public final LayerAdapter adapter;
    public final LayerAdapter.ViewHolder holder;
    public final BaseSticker sticker;

    public StickerLockClickListener(LayerAdapter adapter, LayerAdapter.ViewHolder holder, BaseSticker sticker) {
        this.adapter = adapter;
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // A position of -1 means the holder is no longer bound to an item; in that case nothing
        // changes.
        if (this.adapter.onLockClickListener != null && this.holder.getAdapterPosition() != -1) {
            sticker.locked = !sticker.locked;
            holder.imgLock.setImageResource(sticker.locked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
            LayerAdapter.Callback callback = this.adapter.onLockClickListener;
            int adapterPosition = holder.getAdapterPosition();
            // The state copied below is read from the adapter item at the holder's current
            // position.
            BaseSticker selectedSticker = this.adapter.items.get(this.holder.getAdapterPosition());
            LockAdapterCallback lockCallback = (LockAdapterCallback) callback;
            selectedSticker.toString();
            StickerView stickerView = lockCallback.manager.stickerView;
            // With no canvas view, only the layer row and its sticker change.
            if (stickerView == null) return;

            // Copy the new lock state to the matching sticker on the canvas
            for (BaseSticker item : stickerView.getAllSticker()) {
                // Stickers are matched by id, so every canvas sticker that shares the id gets the
                // new state.
                if (selectedSticker.id == item.id) {
                    item.locked = selectedSticker.locked;
                }
            }
        }
    }
}
