/*
 * Captures a sticker with its id and position so StickerView.addSticker can run later, when the
 * runnable is posted and executed.
 */
package unnamed;

import com.ui.view.sticker.StickerView;

/**
 * Adds a sticker once the sticker view has been laid out (posted to the view).
 */
public class AddStickerRunnable implements Runnable {
    public final StickerView stickerView;
    public final BaseSticker sticker;
    public final int id;
    public final int position;

    public AddStickerRunnable(StickerView stickerView, BaseSticker sticker, int id, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.id = id;
        this.position = position;
    }

    @Override
    public void run() {
        stickerView.addSticker(sticker, id, position);
    }
}
