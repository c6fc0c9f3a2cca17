/*
 * Click handler for a layer row's eye icon: it toggles the row's sticker visibility, swaps the
 * icon and mirrors the new state onto the matching sticker on the canvas. The adapter's lock
 * listener is cast to LockAdapterCallback, whose manager supplies the sticker view and the
 * selected item. If the toggled sticker is the selected one, the text options are hidden.
 */
package unnamed;

import android.view.View;

import com.gifmaker.videobanner.animated.R;

import java.util.List;

public class EyeToggleClickListener implements View.OnClickListener {
    public final LayerAdapter adapter;
    public final LayerAdapter.ViewHolder holder;
    public final BaseSticker sticker;

    public EyeToggleClickListener(LayerAdapter adapter, LayerAdapter.ViewHolder viewHolder, BaseSticker sticker) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // Acts only when a lock listener is set and the holder still has an adapter position; -1
        // means it is not bound to a row.
        if (this.adapter.onLockClickListener != null && this.holder.getAdapterPosition() != -1) {
            this.sticker.visible = this.sticker.visible ? false : true;
            this.holder.eyeIcon.setImageResource(this.sticker.visible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);
            LockAdapterCallback imageEditLockAdapterHolder = (LockAdapterCallback) this.adapter.onLockClickListener;
            // The adapter's current item at the holder's position supplies the id and the
            // visibility copied to the canvas.
            BaseSticker item = this.adapter.items.get(this.holder.getAdapterPosition());

            item.toString();
            // Without a sticker view there is nothing on the canvas to update, so the whole sync
            // and the selection check are skipped.
            if (imageEditLockAdapterHolder.manager.stickerView != null) {
                List<BaseSticker> allSticker = imageEditLockAdapterHolder.manager.stickerView.getAllSticker();

                BaseSticker baseSticker = null;
                int i8 = 0;
                // Linear search by id that stops at the first match; if no canvas sticker has the
                // id, baseSticker stays null and no visibility update is sent.
                while (true) {
                    if (i8 < allSticker.size()) {
                        BaseSticker baseSticker2 = allSticker.get(i8);
                        if (baseSticker2.id == item.id) {
                            baseSticker = baseSticker2;
                            break;
                        }
                        i8++;
                    } else {
                        break;
                    }
                }
                if (baseSticker != null) {
                    baseSticker.visible = item.visible;
                    imageEditLockAdapterHolder.manager.stickerView.setStickerVisibility(baseSticker);
                }
                BaseSticker baseSticker3 = imageEditLockAdapterHolder.manager.selectedItem;
                // Comparing ids rather than references catches the selected sticker even when it
                // is a different object from the row's item.
                if (baseSticker3 != null && baseSticker3.id == item.id) {
                    imageEditLockAdapterHolder.manager.hideTextOptions();
                }
            }
        }
    }
}
