/*
 * Created for each bound row, holding that row's holder and item. The adapter's listener is read
 * at click time, so a listener set after binding still gets the click.
 */
package unnamed;

import android.view.View;

/**
 * Tap on one card of the template category list: the adapter's listener gets the card's position
 * and its category (through notifyObject, which the category screen uses to open the catalog).
 */
public class CategoryCardClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryItem item;

    public CategoryCardClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder, CategoryItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored. During a removal the holder's position can be
        // RecyclerView.NO_POSITION (-1) while item is still the bound category.
        if (adapter.listener != null) {
            // The holder's current position, so a row that moved since binding reports where it is now.
            adapter.listener.notifyObject(holder.getAdapterPosition(), item);
        }
    }
}
