/*
 * Shows a list of in-house ad cards in a RecyclerView. The constructor copies the given list into
 * the adapter's own items list, and onCreateViewHolder inflates one card layout per holder.
 * onBindViewHolder styles the call-to-action button, picks an image URL, asks the Glide-backed
 * loader to fill the card's image and attaches click listeners to the card and the button. When a
 * holder is recycled, its image is cleared through the same loader.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class AdCardAdapter extends RecyclerView.Adapter<AdCardAdapter.AdViewHolder> {
    public ArrayList<HouseAdApp> items = new ArrayList();
    // Loads the ad images
    public ImageRequestManager imageLoader;
    public Activity activity;

    public AdCardAdapter(Activity activity, ArrayList<HouseAdApp> appInfoList, ImageRequestManager imageLoader) {
        // Items are copied into a new list, so later changes to the caller's list don't reach the
        // adapter.
        this.items.addAll(appInfoList);
        this.imageLoader = imageLoader;
        this.activity = activity;
        appInfoList.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder( AdViewHolder holder, int position) {
        try {
            final HouseAdApp appInfo = this.items.get(position);
            try {
                // Each value falls back to a fixed default when the ad gives none. A colour string
                // Color.parseColor rejects, or a background that is not a GradientDrawable, throws
                // into the inner catch, so the image and click listeners below are still set.
                holder.ctaButton.setTextColor(Color.parseColor(items.get(position).getCtaTextColor() != null ? items.get(position).getCtaTextColor() : "#FFFFFF"));
                holder.ctaButton.setText(items.get(position).getCtaText() != null ? items.get(position).getCtaText() : "Install");
                ((GradientDrawable) holder.ctaButton.getBackground().getCurrent()).setColor(Color.parseColor(items.get(position).getCtaBgColor() != null ? items.get(position).getCtaBgColor() : "#5FCE4E"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String imageUrl = null;
            // Content type 2 uses the GIF feature graphic, and any other or null type uses the
            // compressed image. An empty or missing URL leaves imageUrl null, and that null is
            // still passed to the loader.
            if (appInfo.getContentType() != null && appInfo.getContentType() == 2) {
                if (appInfo.getFeatureGraphicGif() != null && appInfo.getFeatureGraphicGif().length() > 0) {
                    imageUrl = appInfo.getFeatureGraphicGif();
                }
            } else if (appInfo.getFgCompressedImg() != null && appInfo.getFgCompressedImg().length() > 0) {
                imageUrl = appInfo.getFgCompressedImg();
            }
            ((GlideImageLoader) this.imageLoader).loadImage(holder.iconView, imageUrl, new AdLoadCallback(this, holder), false);


            holder.itemView.setOnClickListener(new AdItemClickListener(this, appInfo));

            holder.ctaButton.setOnClickListener(new AdButtonClickListener(this, appInfo));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_inhouse_ad, null);
        return new AdViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(AdViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing here drops the picture bound for the previous position before the holder shows
        // another item.
        if (this.imageLoader != null) {
            ((GlideImageLoader) this.imageLoader).clearImage(holder.iconView);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public TextView ctaButton;
        public ImageView iconView;
        public ProgressBar progressBar;

        public AdViewHolder(View view) {
            super(view);
            this.ctaButton = (TextView) view.findViewById(R.id.btnInstall);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.iconView = (ImageView) view.findViewById(R.id.imageView);
            // The card view below gets 2.048 together with 1024 and 500, and 1024 / 500 is 2.048,
            // so all three describe the same proportion.
            this.iconView.setVisibility(View.VISIBLE);
            ((MyCardView) view.findViewById(R.id.myCardViewAdLay)).setAspectRatio(2.048f, 1024.0f, 500.0f);
        }
    }
}
