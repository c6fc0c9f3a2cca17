/*
 * On each touch-down, hands the item to the owner's click handler, which must be an
 * ItemTouchHandler.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchDownListener implements View.OnTouchListener {

    public final ItemHolder owner;
    public final ItemHolder.Item item;

    public ItemTouchDownListener(ItemHolder owner, ItemHolder.Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ItemTouchHandler) owner.clickHandler).onItemTouchDown(item);
        }
        // Returning false leaves the event unconsumed, so the view still receives it.
        return false;
    }
}
