/*
 * Click handler bound to one palette holder: it writes the selection into the adapter's shared
 * fields, rebinds, then notifies the adapter's listener with the colour and its position.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a palette colour selects it (the previous item loses its highlight on the rebind) and
 * reports the colour.
 */
public class ColorItemClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final ColorPickerAdapter.ColorViewHolder holder;

    public ColorItemClickListener(ColorPickerAdapter adapter, ColorPickerAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // Rejects NO_POSITION (-1) from a holder being removed, and any index past the current
        // list.
        if (position < 0 || position >= adapter.colors.size()) {
            return;
        }
        // Set before notifyDataSetChanged so the rebind reads the new selection.
        adapter.selectedIndex = position;
        adapter.selectedView = view;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(adapter.colors.get(position), position);
        }
    }
}
