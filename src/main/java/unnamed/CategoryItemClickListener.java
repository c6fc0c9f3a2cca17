/*
 * Forwards a tap on one catalog card to the adapter's listener, passing the position, the catalog
 * id and the name, with an empty string passed when the name is null.
 */
package unnamed;

import android.view.View;

/**
 * Tap on a music catalog card: the adapter's listener gets the card's position, the catalog id and
 * its name. A catalog without an id is not reported.
 */
public class CategoryItemClickListener implements View.OnClickListener {
    public final MusicCategoryAdapter adapter;
    public final MusicCategory category;
    public final MusicCategoryAdapter.CategoryViewHolder holder;

    public CategoryItemClickListener(MusicCategoryAdapter adapter, MusicCategory category, MusicCategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported when the adapter has no listener set or the catalog has no id; the
        // tap is then silently ignored.
        if (adapter.listener != null && category.getCatalogId() != null) {
            // The position is read at tap time, not at bind time, so it reflects any list changes
            // since binding; for a card being removed it is RecyclerView.NO_POSITION (-1).
            adapter.listener.onItemClick(holder.getAdapterPosition(), category.getCatalogId(),
                    category.getName() != null ? category.getName() : "");
        }
    }
}
