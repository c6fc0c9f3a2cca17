/*
 * Callbacks for a sticker view's touch down, move and up events, each receiving the view and the
 * raw MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public interface StickerTouchListener {

    void onStickerTouchMove(StickerView stickerView, MotionEvent event);

    void onStickerTouchDown(StickerView stickerView, MotionEvent event);

    void onStickerTouchUp(StickerView stickerView, MotionEvent event);
}
