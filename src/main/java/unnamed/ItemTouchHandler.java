/*
 * Implements RecyclerView.j and stores the given ItemTouchController in a final field; it declares
 * no methods of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHandler implements RecyclerView.j {

    public final ItemTouchController handler;

    public ItemTouchHandler(ItemTouchController handler) {
        this.handler = handler;
    }
}
