/*
 * Shows a horizontal RecyclerView strip of house-ad app cards. onCreateViewHolder inflates one
 * card layout into an AdCardViewHolder. onBindViewHolder fills the card's name, rating and
 * call-to-action text and starts the icon load, and onViewRecycled clears that image when the
 * holder is recycled. The list passed in is kept as is, so getItemCount and every bind read it
 * directly.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class FeaturedFirstAdapter extends RecyclerView.Adapter {

  public LinkListener clickListener;
  public ArrayList<HouseAdApp> items;
  public ImageRequestManager imageLoader;

  public class AdCardViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public ImageView icon;
    public TextView nameText;
    public TextView ratingText;
    public TextView ctaText;
    public ImageView rightBorder;

    public AdCardViewHolder(View view) {
      super(view);
      this.progressBar = view.findViewById(R.id.imgLoadProgress);
      this.icon = view.findViewById(R.id.icNewAppItem);
      this.nameText = view.findViewById(R.id.txtNewAppName);
      this.ratingText = view.findViewById(R.id.txtNewAppRate);
      this.ctaText = view.findViewById(R.id.FreeOrPaid);
      this.rightBorder = view.findViewById(R.id.rightBorder);
    }
  }

  public FeaturedFirstAdapter(
      Activity activity, ImageRequestManager imageLoader, ArrayList<HouseAdApp> items) {
    this.imageLoader = imageLoader;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    final AdCardViewHolder viewHolder = (AdCardViewHolder) holder;
    HouseAdApp item = (HouseAdApp) this.items.get(position);
    // The last card hides its right border so the strip doesn't end with a divider. Every other
    // card must set it back to visible, because holders are reused.
    if (items.size() - 1 == position) {
      viewHolder.rightBorder.setVisibility(View.GONE);
    } else {
      viewHolder.rightBorder.setVisibility(View.VISIBLE);
    }
    TextView textView = viewHolder.nameText;
    textView.setText(item.getName() != null ? item.getName() : "");
    textView = viewHolder.ratingText;
    // A rating of exactly 0 shows as blank; for example, 4.5f shows "4.5" but 0.0f shows nothing.
    textView.setText(item.getRating() != 0.0f ? Float.valueOf(item.getRating()).toString() : "");
    textView = viewHolder.ctaText;
    textView.setText(item.getCtaText() != null ? item.getCtaText() : "");
    TextView ctaTextView = viewHolder.ctaText;
    // The CTA text is colored with the ad's background color string, or black when it is missing;
    // Color.parseColor throws IllegalArgumentException on a string it can't parse.
    ctaTextView.setTextColor(Color.parseColor(item.getCtaBgColor() != null ? item.getCtaBgColor() : "#000000"));
    // imageLoader must be a GlideImageLoader, or this cast throws ClassCastException; without a
    // thumbnail, no load starts.
    if (item.getAppLogoThumbnailImg() != null) {
      ((GlideImageLoader) this.imageLoader).loadImage(
          viewHolder.icon,
          item.getAppLogoThumbnailImg(),
          new HideOnLoadListener(viewHolder),
          Priority.IMMEDIATE);
    }
    // The click handler captures the position at bind time.
    viewHolder.itemView.setOnClickListener(new AdItemClickHandler(this, position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup viewGroup, int viewType) {
    return new AdCardViewHolder(
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.ob_ads_card_horizontal_item, viewGroup, false));
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    ((GlideImageLoader) this.imageLoader).clearImage(((AdCardViewHolder) holder).icon);
  }
}
