/*
 * Starts dragging a layer row through the editor's ItemTouchHelper as soon as a finger touches it,
 * without waiting for a long press. The editor's itemList is emptied at the same moment.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchDownListener2 implements View.OnTouchListener
{
    public final LayerAdapter adapter;
    public final LayerAdapter.ViewHolder item;

    public ItemTouchDownListener2(LayerAdapter adapter, LayerAdapter.ViewHolder item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            LayerAdapter.ItemListener listener = adapter.onItemClickListener;
            LayerAdapter.ViewHolder selectionTracker = item;
            // The adapter's listener must be a StickerClickListener, otherwise this cast throws.
            EditorFragment editorFragment = ((StickerClickListener) listener).editor;
            editorFragment.itemTouchHelper.startDrag(selectionTracker);

            ((StickerClickListener) listener).editor.itemList.clear();
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }
}
