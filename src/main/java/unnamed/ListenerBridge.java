/*
 * Passes a color picked in the adapter to the owner fragment's listener, cast to EditorFragment,
 * as the sticker color; position is ignored.
 */
package unnamed;

public class ListenerBridge implements ColorPickerAdapter.OnColorSelectedListener
{
    public final ColorPickerFragment owner;

    public ListenerBridge(ColorPickerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onColorSelected(int color, int position) {
        EditListener listener = owner.listener;
        if (listener != null) {
            ((EditorFragment) listener).applyStickerColor(color);
        }
    }
}
