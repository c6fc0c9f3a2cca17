package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * What a StickerIcon does while the finger that went down on it moves and lifts.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
