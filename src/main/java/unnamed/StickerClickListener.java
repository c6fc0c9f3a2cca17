/*
 * Links layer list taps to the editor canvas: the row's sticker becomes the current sticker and
 * the view's selection listener is told.
 */
package unnamed;

import com.ui.view.sticker.StickerView;

/**
 * Layer list row tap: selects that sticker on the editor's canvas, as a tap on the sticker
 * would. Hidden and locked stickers are not selected.
 */
public class StickerClickListener implements LayerAdapter.ItemListener {

    public final EditorFragment editor;

    public StickerClickListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(BaseSticker sticker, int position) {
        StickerView stickerView = editor.stickerView;
        // stickerView is null while the editor has no canvas view.
        if (stickerView == null || sticker == null || !sticker.visible || sticker.locked) {
            return;
        }
        stickerView.setCurrentSticker(sticker);
        // Telling the listener lets the editor react as it does to a selection on the canvas; the
        // listener may be unset.
        if (stickerView.stickerListener != null) {
            stickerView.stickerListener.onStickerSelected(sticker);
        }
    }
}
