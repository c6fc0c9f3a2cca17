/*
 * Binds each HouseAdApp of the shared list to a vertical card row: name, description, rating,
 * call-to-action button, and logo. The logo is fetched through the image loader, used as a
 * GlideImageLoader, and HideOnLoadListener2 hides the row's spinner when the load ends. The row
 * and its button share one ItemClickListener4, which carries this adapter so it can reach
 * linkListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

/**
 * Vertical list of in-house ads below the featured strip; the list is shared with the caller,
 * which notifies on change. A tap goes to linkListener (see ItemClickListener4).
 */
public class FeaturedOtherAdapter extends RecyclerView.Adapter<FeaturedOtherAdapter.ViewHolder> {

    public ArrayList<HouseAdApp> appList;
    public ImageRequestManager imageLoader;
    /**
     * Not set by the constructor; the caller assigns it before taps are expected.
     */
    public LinkListener linkListener;

    public FeaturedOtherAdapter(Activity activity, ImageRequestManager imageLoader, ArrayList<HouseAdApp> appList) {
        this.imageLoader = imageLoader;
        this.appList = appList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ProgressBar loadingView;
        public TextView nameText;
        public TextView descriptionText;
        public TextView ratingText;
        public TextView ctaText;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icAppItem);
            loadingView = view.findViewById(R.id.imgLoadProgress);
            nameText = view.findViewById(R.id.txtAppName);
            descriptionText = view.findViewById(R.id.txtAppDescription);
            ratingText = view.findViewById(R.id.txtAppRate);
            ctaText = view.findViewById(R.id.btnInstall);
        }
    }

    @Override
    public int getItemCount() {
        // appList must not be null; its size is read on every layout pass.
        return appList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_ads_card_vertical_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HouseAdApp item = appList.get(position);
        // Absent values are written as "" so a reused holder does not keep the previous app's
        // text.
        holder.nameText.setText(item.getName() != null ? item.getName() : "");
        holder.descriptionText.setText(item.getAppDescription() != null ? item.getAppDescription() : "");
        // A rating of 0.0 shows as blank; 4.5 shows as "4.5".
        holder.ratingText.setText(item.getRating() != 0.0f ? Float.toString(item.getRating()) : "");
        holder.ctaText.setText(item.getCtaText() != null ? item.getCtaText() : "");
        // Server colours may be malformed; the layout colours stay then.
        try {
            // A null colour leaves the view's current colour in place.
            if (item.getCtaBgColor() != null) {
                holder.ctaText.setBackgroundColor(Color.parseColor(item.getCtaBgColor()));
            }
            if (item.getCtaTextColor() != null) {
                holder.ctaText.setTextColor(Color.parseColor(item.getCtaTextColor()));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A null flag leaves visibility unchanged; 1 shows the button, and any other value hides
        // it.
        if (item.getCtaIsVisible() != null) {
            holder.ctaText.setVisibility(item.getCtaIsVisible() == 1 ? View.VISIBLE : View.GONE);
        }
        // The spinner shows until the load listener, given this holder, hides it; with no logo URL
        // the spinner is hidden at once.
        if (item.getAppLogoThumbnailImg() != null) {
            holder.loadingView.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).loadImage(holder.icon, item.getAppLogoThumbnailImg(), new HideOnLoadListener2(this, holder), Priority.IMMEDIATE);
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
        // The position is fixed at bind time; both the row and the button lead to the same action.
        ItemClickListener4 click = new ItemClickListener4(this, item, position, holder);
        holder.itemView.setOnClickListener(click);
        holder.ctaText.setOnClickListener(click);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // The icon is cleared through the loader before the holder is bound to another app.
        super.onViewRecycled(holder);
        ((GlideImageLoader) imageLoader).clearImage(holder.icon);
    }
}
