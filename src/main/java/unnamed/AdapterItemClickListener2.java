/*
 * Handles a tap on one pattern row. It acts only when the adapter has a selection listener and the
 * tapped row is not already selected. In that case it clears the border and tick on the previously
 * selected row, then marks this row. It records the pattern's original image as the adapter's
 * selectedId and passes that id to the listener. All row listeners read and write the same adapter
 * selection fields, so they share one current selection.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * A listener for patterns list item interaction.
 */
public class AdapterItemClickListener2 implements View.OnClickListener {

    public final PatternAdapter adapter;
    public final int position;
    public final PatternAdapter.PatternViewHolder holder;

    public AdapterItemClickListener2(PatternAdapter adapter, int position, PatternAdapter.PatternViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {

        if (adapter.listener != null && adapter.selectedPosition != position) {

            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // only an on-screen previous row is restyled here; a negative selectedPosition means
            // nothing was selected yet.
            if (adapter.selectedPosition >= 0 && adapter.recyclerView != null) {
                RecyclerView.ViewHolder previous = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (previous instanceof PatternAdapter.PatternViewHolder) {
                    PatternAdapter.PatternViewHolder prevHolder = (PatternAdapter.PatternViewHolder) previous;
                    prevHolder.container.setBackgroundResource(R.drawable.ob_cs_unselect_border);
                    prevHolder.selectedIcon.setVisibility(View.GONE);
                }
            }

            adapter.selectedId = adapter.patterns.get(position).getOriginalImg();
            adapter.selectedPosition = position;

            holder.container.setBackgroundResource(R.drawable.ob_cs_select_border);
            holder.selectedIcon.setVisibility(View.VISIBLE);

            adapter.listener.setImageBackground(adapter.selectedId);

            // The selection fields are updated before this full refresh, so rebinding sees the new
            // selection.
            adapter.notifyDataSetChanged();
        }
    }
}
