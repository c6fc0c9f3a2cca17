/*
 * Starts a drag of the pressed layer row when the adapter has a callback set. It reaches through
 * that callback to the editor fragment's touch helper and clears that fragment's item list.
 */
package unnamed;

import android.view.View;

public class LongClickListener implements View.OnLongClickListener{
    public final LayerAdapter adapter;
    public final LayerAdapter.ViewHolder holder;

    public LongClickListener(LayerAdapter adapter, LayerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override  // android.view.View$OnLongClickListener
    public boolean onLongClick(View view) {
        LayerAdapter.LayerCallback callback = this.adapter.callback;
        if(callback != null) {
            LayerAdapter.ViewHolder selectedHolder = this.holder;
            // The callback must be a ListenerAdapter; any other LayerCallback throws
            // ClassCastException here.
            ListenerAdapter listenerAdapter = (ListenerAdapter) callback;
            listenerAdapter.delegate.itemTouchHelper.startDrag(selectedHolder);
            listenerAdapter.delegate.itemList.clear();
        }

        // Returning false reports the long press as not consumed.
        return false;
    }
}
