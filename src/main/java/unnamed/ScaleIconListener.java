/*
 * Icon events for the scale handle. Only the move and lift events act, through the StickerView.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Scale handle: dragging it scales and turns the selected sticker around its centre so the
 * corner follows the finger.
 */
public class ScaleIconListener implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Passes true, where RotateIconListener passes false, so this handle's drag also scales
        // the sticker.
        stickerView.zoomAndRotateCurrentSticker(event, true);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Each drag ends with notifyZoomFinished when the finger lifts.
        stickerView.notifyZoomFinished();
    }
}
