/*
 * RecyclerView adapter over a font-family list it shares with its fragment rather than copies.
 * Binding fills a row's name, its typeface from the family's first font, and a pluralised font
 * count. The click listener set at bind time reads the holder's current adapter position, so a row
 * that has since moved still reports the right family. Swipes arrive from ItemTouchCallback
 * through onItemSwiped, which hands off to itemRemoveListener. Both listeners are plain fields the
 * owner sets after construction.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * List of the downloaded font families (FontDownloadFragment2). Each row shows the family name in
 * the family's own typeface (once FontFamilyLoadTask has loaded it) and how many fonts it holds.
 * A tap reports the row's FontCatalog to itemClickListener; a swipe (ItemTouchCallback) hands the
 * row to itemRemoveListener.
 */
public class ItemHolder extends RecyclerView.Adapter<ItemHolder.Item> {

    public final Activity activity;
    /** Shared with the fragment, which fills it and notifies this adapter. */
    public final ArrayList<FontCatalog> fonts;
    public ItemClickListener itemClickListener;
    public ItemRemover itemRemoveListener;

    public ItemHolder(Activity activity, ArrayList<FontCatalog> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public Item onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fontpick_category_item, parent, false);
        return new Item(view);
    }

    @Override
    public void onBindViewHolder(final Item holder, int position) {
        final FontCatalog catalog = fonts.get(position);
        // A null entry still gets a row: the texts are blanked and the old click listener removed,
        // so a recycled view cannot report a stale family.
        if (catalog == null) {
            holder.nameView.setText("");
            holder.countView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.nameView.setText(catalog.getName() != null ? catalog.getName() : "");
        // Falls back to Typeface.DEFAULT when the font list is missing, empty or starts with null,
        // or when its first font has no typeface yet. Setting a typeface every time also resets a
        // recycled row.
        Typeface typeface = null;
        if (catalog.getFontList() != null && !catalog.getFontList().isEmpty() && catalog.getFontList().get(0) != null) {
            typeface = catalog.getFontList().get(0).getTypeface();
        }
        holder.nameView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        int count = catalog.getFontList() != null ? catalog.getFontList().size() : 0;
        // The count both picks the plural form and fills in the number, e.g. 1 gives the singular
        // string with 1 and 3 the plural with 3; a missing list counts as 0.
        holder.countView.setText(holder.itemView.getResources().getQuantityString(R.plurals.fontpick_font_count, count, count));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or is not laid out. The size check
                // covers a list that shrank after this row was bound.
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION && fonts != null && adapterPosition < fonts.size()) {
                    itemClickListener.onIndexedResult(adapterPosition, fonts.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts != null ? fonts.size() : 0;
    }

    /**
     * A row was swiped away. Without a remove listener (view being torn down) the row is drawn
     * again where it was.
     */
    public void onItemSwiped(int position) {
        if (fonts == null || position < 0 || position >= fonts.size()) {
            return;
        }
        if (itemRemoveListener != null) {
            itemRemoveListener.onItemRemoved(position, fonts.get(position));
        } else {
            notifyItemChanged(position);
        }
    }

    public static class Item extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;

        public Item(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtCategoryName);
            countView = (TextView) itemView.findViewById(R.id.txtFontCount);
        }
    }
}
