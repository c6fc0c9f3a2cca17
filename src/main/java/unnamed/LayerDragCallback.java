/*
 * Lets layer rows be dragged up or down and mirrors each move into the adapter's item list and the
 * sticker editor's layers. Each onMove step reorders the items by adjacent swaps, logs a
 * LayerPosition in the editor's itemList and moves the sticker layer. When the drag ends,
 * clearView takes the first logged from and the last logged to as the active sticker's net move
 * and saves one undo action. Long-press drag and swipe are both off, so drags must be started by
 * calling the helper directly.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class LayerDragCallback extends ItemTouchHelper.Callback {

    public final LayerAdapter adapter;

    public LayerDragCallback(LayerAdapter adapter) { this.adapter = adapter; }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drag only; 0 means no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        LayerAdapter layerAdapter = (LayerAdapter) adapter;
        // Adjacent swaps shift the rows in between by one. For example, moving 1 to 3 swaps (1,2)
        // then (2,3), so the item lands at 3 and the old rows 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(layerAdapter.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(layerAdapter.items, i, i - 1);
            }
        }
        layerAdapter.notifyItemMoved(fromPosition, toPosition);

        StickerClickListener clickListener = (StickerClickListener) layerAdapter.onItemClickListener;
        if (clickListener != null) {
            // adapter positions run in reverse order to the sticker layers
            int from = clickListener.editor.textItems.size() - 1 - fromPosition;
            int to = clickListener.editor.textItems.size() - 1 - toPosition;
            // Each step is logged so clearView can rebuild the whole drag. For example, with 5
            // text items, moving row 0 to row 1 logs layer 4 to layer 3.
            clickListener.editor.itemList.add(new LayerPosition(from, to));
            clickListener.editor.stickerView.moveLayer(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        LayerAdapter layerAdapter = (LayerAdapter) adapter;
        layerAdapter.items.remove(position);
        layerAdapter.notifyItemRemoved(position);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        StickerClickListener clickListener = (StickerClickListener) ((LayerAdapter) adapter).onItemClickListener;
        // With no listener or no logged step, there is no move to commit.
        if (clickListener == null || clickListener.editor.itemList.size() <=0)
            return;

        // The net move spans the whole log. For example, entries (4,3) then (3,2) give a move from
        // 4 to 2.
        int fromPosition = clickListener.editor.itemList.get(0).getFromPosition();
        int toPosition = clickListener.editor.itemList.get(clickListener.editor.itemList.size() - 1).getToPosition();
        clickListener.editor.activeSticker.setFromPosition(fromPosition);
        clickListener.editor.activeSticker.setToPosition(toPosition);
        clickListener.editor.activeSticker.setLayerPositionList(clickListener.editor.itemList);
        clickListener.editor.saveUndoAction(14, null);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
