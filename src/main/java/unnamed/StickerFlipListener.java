package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class StickerFlipListener implements StickerTouchListener {
    private boolean flippedInGesture;

    @Override
    public void onStickerTouchUp(StickerView stickerView, MotionEvent event) {
    }

    /**
     * The first move event of a gesture mirrors the selected sticker horizontally around
     * stickerView.pivot and toggles its flipped flag; later moves in the same gesture do nothing.
     */
    @Override
    public void onStickerTouchMove(StickerView stickerView, MotionEvent event) {
        BaseSticker selectedSticker = stickerView.selectedSticker;
        if (selectedSticker != null && !flippedInGesture) {
            flippedInGesture = true;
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
        flippedInGesture = false;
    }
}
