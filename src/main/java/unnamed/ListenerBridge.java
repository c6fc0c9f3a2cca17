package unnamed;

public class ListenerBridge implements ColorPickerAdapter.OnColorSelectedListener
{
    public final ColorPickerFragment owner;

    public ListenerBridge(ColorPickerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onColorSelected(int type, int color) {
        EditListener listener = owner.listener;
        if (listener != null) {
            ((StickerEditor) listener).applyStickerColor(color);
        }
    }
}
