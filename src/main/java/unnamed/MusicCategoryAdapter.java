/*
 * Fills a RecyclerView with music category cards, each showing a name and the category's
 * compressed image. The image is loaded through GlideImageLoader, with a progress bar shown while
 * it loads. On tablets the constructor works out a square card size from the screen width, and
 * onBindViewHolder applies it to every card; on phones the card keeps its layout size. Each bind
 * creates a CategoryItemClickListener for the row's category and a CategoryImageListener for its
 * image load, both built with this adapter and the holder.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

public class MusicCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<MusicCategory> items;
    public CategoryClickListener listener;
    public ImageRequestManager imageLoader;
    /**
     * Sizes in pixels; all stay 0 on phones, which turns off the resize in onBindViewHolder.
     */
    public float screenWidth = 0.0f, density = 0.0f, itemHeight = 0.0f, itemWidth = 0.0f;
    /**
     * Margins in dp taken off the screen width before it is split into cards.
     */
    public float smallSizeDp = 48.0f, largeSizeDp = 80.0f;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from catalog ids, and a null catalog id throws NullPointerException when
        // unboxed.
        return (long) this.items.get(position).getCatalogId().intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolderHolder;
        final MusicCategory category = this.items.get(i);
        // Only on tablets, where the constructor set a positive size; requestLayout makes the new
        // size take effect on a recycled card.
        if (this.itemHeight > 0.0f && this.itemWidth > 0.0f) {
            categoryViewHolder.cardView.getLayoutParams().width = (int) this.itemWidth;
            categoryViewHolder.cardView.getLayoutParams().height = (int) this.itemHeight;
            categoryViewHolder.cardView.requestLayout();
        }
        // A null name shows as empty text, so a recycled row never keeps the previous name.
        String name = category.getName() != null ? category.getName() : "";
        TextView titleView = categoryViewHolder.titleView;
        titleView.setText(name);

        String str = null;
        // Only a non-empty compressed image counts; null or "" goes to the no-image branch.
        if (category.getCompressedImg() != null && !category.getCompressedImg().isEmpty()) {
            str = category.getCompressedImg();
        }
        if (!(str == null || str.isEmpty())) {
            if (PermissionUtils.isTablet(this.activity)) {
                categoryViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.obaudiopicker_category_bg_color));
            }
            // The progress bar is shown before the load starts, and the listener receives this
            // adapter and the same holder.
            categoryViewHolder.progressBar.setVisibility(View.VISIBLE);
            ImageRequestManager imageRequestManager = this.imageLoader;
            ImageView imageView = categoryViewHolder.imageView;
            CategoryImageListener activityReference = new CategoryImageListener(this, categoryViewHolder);
            ((GlideImageLoader) imageRequestManager).loadImage(imageView, str, activityReference);
        } else {
            ((GlideImageLoader) this.imageLoader).clearImage(categoryViewHolder.imageView);
            // With no image, any pending load on the view is cleared and its drawable removed, so
            // a recycled holder does not show an earlier category's picture.
            categoryViewHolder.imageView.setImageDrawable(null);
            categoryViewHolder.progressBar.setVisibility(View.GONE);
            categoryViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.obaudiopicker_category_bg_color));
        }
        // A new listener on each bind captures the category now shown, so a recycled row reports
        // the right item.
        categoryViewHolder.itemView.setOnClickListener(new CategoryItemClickListener(this, category, categoryViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.obaudiopicker_music_category_adapter, viewGroup, false);
        return new CategoryViewHolder(inflate);
    }

    /**
     * The flag picks the card width on tablets: true gives a quarter of the width less 80 dp, and
     * false gives half of the width less 48 dp. A null flag unboxes to a NullPointerException on
     * tablets.
     */
    public MusicCategoryAdapter(Activity activity2, ArrayList<MusicCategory> arrayList, Boolean bool) {
        this.activity = activity2;
        this.items = arrayList;
        this.imageLoader = new GlideImageLoader(activity2);

        if (PermissionUtils.isTablet(activity2)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.screenWidth = (float) displayMetrics.widthPixels;
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            activity2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
            this.density = displayMetrics2.density;
            if (bool) {
                float width = this.screenWidth;
                if (width > 0.0f) {
                    // For example, width 1600 px at density 2.0 gives (1600 − 160) / 4 = 360 px
                    // per card.
                    this.itemWidth = (width - (this.largeSizeDp * this.density)) / 4.0f;
                }
            } else {
                float width = this.screenWidth;
                if (width > 0.0f) {
                    // For example, width 1600 px at density 2.0 gives (1600 − 96) / 2 = 752 px per
                    // card.
                    this.itemWidth = (width - (this.smallSizeDp * this.density)) / 2.0f;
                }
            }
            // Cards are square.
            this.itemHeight = this.itemWidth;
        }
    }

    /**
     * Looks up the card's views once by the ids in ViewIds4, so onBindViewHolder only sets values.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public LinearProgressIndicator progressBar;
        public CardView cardView;
        public RelativeLayout layout;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ViewIds4.txtMusicCat);
            this.imageView = (ImageView) view.findViewById(ViewIds4.imgViewMusicCat);
            this.progressBar = (LinearProgressIndicator) view.findViewById(ViewIds4.progressBar);
            this.cardView = (CardView) view.findViewById(ViewIds4.cardCategory);
            this.layout = (RelativeLayout) view.findViewById(ViewIds4.layCategory);
        }
    }
}
