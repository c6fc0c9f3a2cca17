package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class StickerFlipListener implements StickerTouchListener {
    @Override
    public void onStickerTouchUp(StickerView stickerView, MotionEvent event) {
    }

    /**
     * Every move event mirrors the selected sticker horizontally around stickerView.pivot and
     * toggles its flipped flag, so repeated moves flip it back and forth.
     */
    @Override
    public void onStickerTouchMove(StickerView stickerView, MotionEvent event) {
        BaseSticker selectedSticker = stickerView.selectedSticker;
        if (selectedSticker != null) {
            selectedSticker.setPivot(stickerView.pivot);
            selectedSticker.matrix.preScale(-1, 1, stickerView.pivot.x, stickerView.pivot.y);
            selectedSticker.flipped = !selectedSticker.flipped;
            StickerView.OnStickerAddListener addListener = stickerView.stickerListener;
            if (addListener != null) {
                // The add listener is notified so observers see the changed sticker state.
                addListener.onStickerAdded(selectedSticker);
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onStickerTouchDown(StickerView stickerView, MotionEvent event) {

    }
}
