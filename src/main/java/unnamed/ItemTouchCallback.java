/*
 * ItemTouchHelper callback with drag flags 0 and swipe flags LEFT and RIGHT, and onMove always
 * refuses. A finished swipe forwards the holder's adapter position to ItemHolder.onItemSwiped,
 * which decides whether the row goes or is drawn again.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe left or right on a row of the downloaded-fonts list (ItemHolder) to remove that family.
 * Rows are not dragged.
 */
public class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final ItemHolder adapter;

    public ItemTouchCallback(ItemHolder adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // NO_POSITION comes back when the holder is no longer bound, for example during a removal;
        // such a swipe is dropped.
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && adapter != null) {
            adapter.onItemSwiped(position);
        }
    }
}
