/*
 * Shows image items as cards in a RecyclerView. Each card is shaped from the item's width and
 * height, and its thumbnail is loaded through the image loader while a progress bar shows. A pro
 * label and a click listener are also set for each item. The screen width is read once at
 * construction and passed to each card's setMaxHeight, and the loader's clear is called on a
 * recycled holder's thumbnail.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ImageRequestManager imageLoader;
    public AdCallbacks listener;
    public final int screenWidth;
    /**
     * When true the pro label stays hidden for every item; when false it shows only for items
     * whose isFree is not 1.
     */
    public boolean proLabelEnabled = true;
    public ArrayList<ImageItem> stickers = new ArrayList<>();

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public MaxHeightLinearLayout clickView;
        public MyCardView frontCard;
        public ProgressBar progressBar;
        public TextView proLabel;
        public ImageView thumbView;

        public StickerViewHolder(View v) {
            super(v);
            this.thumbView = (ImageView) v.findViewById(R.id.stickerThumb);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
            this.proLabel = (TextView) this.itemView.findViewById(R.id.proLabel);
            this.clickView = (MaxHeightLinearLayout) this.itemView.findViewById(R.id.clickView);
            this.frontCard = (MyCardView) this.itemView.findViewById(R.id.layoutFHostFront);
        }
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    public StickerAdapter(Activity act, ImageRequestManager imageLoader, ArrayList<ImageItem> objects) {
        this.activity = act;
        this.imageLoader = imageLoader;
        this.stickers = objects;
        this.screenWidth = BitmapUtils.getScreenWidth(this.activity);
        objects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        final StickerViewHolder h = (StickerViewHolder) v;
        ImageItem items = this.stickers.get(position);
        // Missing dimensions default to 300, and the variable named width holds the item's height.
        // An item 600 wide and 300 high gives ratio 2.0, while both dimensions missing gives 1.0.
        float width = 300.0f;
        float thumbWidth = items.getWidth() != null ? (float) items.getWidth().intValue() : 300.0f;
        if (items.getHeight() != null) {
            width = (float) items.getHeight().intValue();
        }
        float cardRatio = thumbWidth / width;
        h.clickView.setMaxHeight(this.screenWidth, this.activity);
        h.frontCard.setAspectRatio(cardRatio, thumbWidth, width);
        String url = null;
        // An empty thumbnail string counts as no URL, so no load starts and the progress bar stays
        // hidden.
        if (items.getwebThumbnailImg() != null && items.getwebThumbnailImg().length() > 0) {
            url = items.getwebThumbnailImg();
        }
        if (url != null) {
            h.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) this.imageLoader).loadImage(h.thumbView, url, new StickerLoadListener(this, h), false);
        } else {
            h.progressBar.setVisibility(View.GONE);
        }
        if (this.proLabelEnabled || items.getIsFree().intValue() == 1) {
            h.proLabel.setVisibility(View.GONE);
        } else {
            h.proLabel.setVisibility(View.VISIBLE);
        }
        h.itemView.setOnClickListener(new StickerItemClickListener(this, h, items));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied and
        // RecyclerView supplies its defaults.
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_background, null));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder v) {
        StickerViewHolder h = (StickerViewHolder) v;
        super.onViewRecycled(h);
        ((GlideImageLoader) this.imageLoader).clear(h.thumbView);
    }
}
