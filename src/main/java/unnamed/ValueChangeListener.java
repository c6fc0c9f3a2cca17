/*
 * Color-picker callback that ignores its first int and passes the second to the editor's
 * applyStickerOpacity. The text editor's listener must be an EditorFragment, and when no listener
 * is set, nothing happens.
 */
package unnamed;

public class ValueChangeListener implements ColorPickerAdapter.OnColorSelectedListener {

    public final TextEditorFragment owner;

    public ValueChangeListener(TextEditorFragment textEditorFragment) {
        this.owner = textEditorFragment;
    }

    @Override
    public void onColorSelected(int i, int i2) {
        EditListener editListener = this.owner.listener;
        if (editListener != null) {
            ((EditorFragment) editListener).applyStickerOpacity(i2);
        }
    }
}
