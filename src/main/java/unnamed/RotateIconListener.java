/*
 * Icon events for a sticker handle. Only the move and lift events act, each through the
 * StickerView.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Rotate handle: dragging it turns the selected sticker around its centre, size kept.
 */
public class RotateIconListener implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Passes false, where ScaleIconListener passes true for the scale handle.
        stickerView.zoomAndRotateCurrentSticker(event, false);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Every drag ends with notifyZoomFinished, once the finger lifts.
        stickerView.notifyZoomFinished();
    }
}
