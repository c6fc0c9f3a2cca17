/*
 * Icon handler for the sticker view's delete icon. Down and move do nothing, so the sticker is
 * removed only when the finger is lifted.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Delete handle: lifting the finger on it removes the selected sticker.
 */
public class RemoveIconListener implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
