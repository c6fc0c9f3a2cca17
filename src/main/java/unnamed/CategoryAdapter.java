/*
 * Binds categories to cards in a RecyclerView. Each card gets a name, an icon, a background from a
 * shared gradient list and a click listener built from the adapter, holder and item. Only
 * displayedItems is shown and counted, and the constructor replaces both it and the gradient list
 * with the caller's lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem> displayedItems = new ArrayList<>();
    public ArrayList<CategoryItem> allItems = new ArrayList<>();
    public ArrayList<GradientDrawable> gradients = new ArrayList<>();
    public AdCallbacks listener;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout categoryLayout;
        public TextView nameText;
        public ImageView iconView;

        public CategoryViewHolder(View v) {
            super(v);
            this.nameText = (TextView) v.findViewById(R.id.categoryName);
            this.categoryLayout = (RelativeLayout) v.findViewById(R.id.layCategory);
            this.iconView = (ImageView) v.findViewById(R.id.icon);
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    public CategoryAdapter(Context context, ArrayList<CategoryItem> objects, ArrayList<GradientDrawable> gradientsList) {
        this.displayedItems = objects;
        this.gradients = gradientsList;
        objects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Sentinel catalog id: a first row carrying it gets the create-design icon, and every
        // other row gets the category card icon.
        int newUserCategoryId = -1;
        CategoryViewHolder holder = (CategoryViewHolder) vh;
        try {
            CategoryItem items = this.displayedItems.get(position);
            holder.nameText.setText(items.getName());
            if (position == 0 && items.getCatalogId().intValue() == newUserCategoryId) {
                holder.iconView.setImageResource(R.drawable.ic_create_design);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_category_card);
            }
            // The item's gradient_id is used as a list index, so id 2 uses the third drawable. An
            // id outside the list throws, and the catch leaves that row with its name and icon but
            // no new background or click listener.
            holder.categoryLayout.setBackground(this.gradients.get(items.getGradient_id()));
            holder.itemView.setOnClickListener(new CategoryCardClickListener(this, holder, items));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(StringUtils.inflate(parent, R.layout.card_category, parent, false));
    }
}
