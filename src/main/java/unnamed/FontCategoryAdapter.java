/*
 * Adapter over a caller-owned list of catalogs: the list is read directly, so the caller must call
 * the notify methods after changing it. Each bind fills the name and a plural count, and the click
 * handler looks the catalog up at tap time. The listener field may be set or replaced after
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * List of the font families (catalogs) offered by the free and paid tabs of the font picker. Each
 * row shows the family name and how many fonts it holds; a tap reports the row's FontCatalog to
 * itemClickListener, which downloads it.
 */
public class FontCategoryAdapter extends RecyclerView.Adapter<FontCategoryAdapter.CategoryViewHolder> {

    public final Activity activity;
    public final ImageRequestManager imageLoader;
    public final ArrayList<FontCatalog> fontFamilies;
    /**
     * Public and mutable; taps are ignored while it is null.
     */
    public ItemClickListener itemClickListener;

    public FontCategoryAdapter(Activity activity, ImageRequestManager imageLoader, ArrayList<FontCatalog> fontFamilies) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.fontFamilies = fontFamilies;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fontpick_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final FontCatalog catalog = fontFamilies.get(position);
        // A null entry clears the recycled row, including its old click handler, so the row
        // neither shows nor opens a previous family.
        if (catalog == null) {
            holder.nameView.setText("");
            holder.countView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.nameView.setText(catalog.getName() != null ? catalog.getName() : "");
        int count = catalog.getFontList() != null ? catalog.getFontList().size() : 0;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 picks the singular text and 3 the plural text filled with 3.
        holder.countView.setText(activity.getResources().getQuantityString(R.plurals.fontpick_font_count, count, count));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time because items may have moved since binding; NO_POSITION means
                // the row is being removed or not yet laid out, and the tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onIndexedResult(adapterPosition, fontFamilies.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontFamilies != null ? fontFamilies.size() : 0;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtCategoryName);
            countView = (TextView) itemView.findViewById(R.id.txtFontCount);
        }
    }
}
