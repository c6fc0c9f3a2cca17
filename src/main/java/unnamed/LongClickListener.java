package unnamed;

import android.view.View;

public class LongClickListener implements View.OnLongClickListener{
    public final LayerAdapter adapter;
    public final LayerAdapter.SelectableItemHolder holder;

    public LongClickListener(LayerAdapter adapter, LayerAdapter.SelectableItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Acts only when a callback is set, and that callback must be a ListenerAdapter or the cast
     * throws. Returns false, so the long click is not consumed.
     */
    @Override  // android.view.View$OnLongClickListener
    public boolean onLongClick(View view) {
        LayerAdapter.LayerCallback callback = this.adapter.callback;
        if(callback != null) {
            LayerAdapter.SelectableItemHolder selectedHolder = this.holder;
            ListenerAdapter listenerAdapter = (ListenerAdapter) callback;
            listenerAdapter.delegate.adapterF.select(selectedHolder);
            listenerAdapter.delegate.itemList.clear();
        }

        return false;
    }
}
