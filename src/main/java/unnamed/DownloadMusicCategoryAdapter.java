/*
 * Binds each MusicCategory to a card from one item layout. It paints the card's background from
 * the shared gradient list and reports taps through CategoryClickListener with the adapter
 * position, catalog id and displayed name. The screen owns both lists and the listener; the
 * adapter only reads them while binding and on taps.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * Music catalogs of the "download more music" screen: one card per catalog with its name on a
 * linear gradient. The gradients are taken in turn, so the n-th card gets gradient n modulo their
 * count; with no gradients the card keeps the layout's own background.
 */
public class DownloadMusicCategoryAdapter extends RecyclerView.Adapter<DownloadMusicCategoryAdapter.CategoryViewHolder> {
    public Activity activity;
    public ArrayList<MusicCategory> items;
    public ArrayList<GradientColor> gradients;
    /**
     * Set by the screen after construction; taps are ignored while it is null.
     */
    public CategoryClickListener itemClickListener;

    public DownloadMusicCategoryAdapter(Activity activity, ArrayList<MusicCategory> items, ArrayList<GradientColor> gradients) {
        // Both lists are shared with the screen, which appends to them and then notifies.
        this.activity = activity;
        this.items = items;
        this.gradients = gradients;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiopick_item_download_music_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final MusicCategory category = items.get(position);
        // A null name shows as an empty label, and the same empty text is passed on a tap.
        final String name = category.getName() != null ? category.getName() : "";
        holder.nameView.setText(name);

        if (gradients != null && gradients.size() > 0) {
            // With 3 gradients, position 4 uses gradients.get(1), since 4 % 3 = 1.
            GradientColor gradientColor = gradients.get(position % gradients.size());
            int[] colors = gradientColor.getColors();
            // A gradient with null or empty colours leaves the card's current background
            // untouched.
            if (colors != null && colors.length > 0) {
                // A gradient needs two colours; a single colour is drawn flat.
                int[] drawColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, drawColors);
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // Radius of 8 dp converted by density: on a density 3.0 screen the corners are 24
                // px.
                drawable.setCornerRadius(holder.itemView.getResources().getDisplayMetrics().density * 8);
                holder.cardLayout.setBackground(drawable);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catalogs without an id cannot be opened, so tapping their cards does nothing.
                if (itemClickListener != null && category.getCatalogId() != null) {
                    // The position is read at tap time, so it reflects moves since binding; it can
                    // be RecyclerView.NO_POSITION (-1) during a layout change.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), category.getCatalogId(), name);
                }
            }
        });
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View cardLayout;
        public final TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);
            cardLayout = view.findViewById(R.id.layCategory);
            nameView = view.findViewById(R.id.categoryName);
        }
    }
}
