/*
 * Binds ProjectData entries into a grid of cards. A null entry gets a plain progress-bar row, and
 * each real entry gets a card sized to its width/height ratio, capped at the column width. Its
 * sample image is loaded through GlideImageLoader with a spinner. A GIF or video icon is shown
 * when previewEnabled is set, and a pro label appears for paid items when the user is not premium.
 * A tap goes to itemListener.notifyObject and a long press to itemListener.notifyBoolean with
 * true.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    public ArrayList<ProjectData> items = new ArrayList<>();
    /**
     * Computed once from the activity in the constructor and used as each card's maximum height.
     */
    public final int columnWidth;
    public Activity activity;
    public ImageRequestManager requestManager;
    public AdCallbacks itemListener;
    public boolean previewEnabled = false;

    public MediaGridAdapter(Activity activity, ImageRequestManager requestManager, ArrayList<ProjectData> items) {
        this.activity = activity;
        this.requestManager = requestManager;
        // Keeps the caller's list itself, not a copy, so the caller must notify the adapter after
        // changing it.
        this.items = items;
        this.items.size();
        columnWidth = BitmapUtils.getColumnWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loading type, which onCreateViewHolder builds a progress bar
        // holder for.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof MediaViewHolder) {
            MediaViewHolder holder = (MediaViewHolder) holder1;

            final ProjectData item = items.get(position);

            float widthItem = item.getWidth();
            float heightItem = item.getHeight();

            holder.clickView.setMaxHeight(columnWidth,activity);
            // Float division keeps the ratio exact: a 1080 by 1920 item gives 0.5625; a height of
            // 0 yields Infinity or NaN.
            holder.cardView.setAspectRatio(widthItem / heightItem, widthItem, heightItem);

            String imageSource = null;
            // An empty or missing sample image leaves imageSource null, and no load is attempted.
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                imageSource = item.getSampleImg();
            }
            if(previewEnabled){
                String fileTypeUrl = FileUtils.getFileExtension(imageSource);
                // Only a "gif" extension shows the GIF icon; "mp4" and every other extension show
                // the video icon.
                switch (fileTypeUrl) {
                    case "gif":
                        holder.playGifIcon.setVisibility(View.VISIBLE);
                        holder.playVideoIcon.setVisibility(View.GONE);
                        break;
                    case "mp4":
                        holder.playGifIcon.setVisibility(View.GONE);
                        holder.playVideoIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.playGifIcon.setVisibility(View.GONE);
                        holder.playVideoIcon.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                // Without preview, every card shows the video icon.
                holder.playGifIcon.setVisibility(View.GONE);
                holder.playVideoIcon.setVisibility(View.VISIBLE);
            }

            if (imageSource != null) {
                try {
                    // The spinner shows until Glide reports success or failure; returning false
                    // from both callbacks lets Glide update the image view as usual.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) requestManager).loadImage(holder.frontImage, imageSource, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable resourceBitmap = (Drawable) resource;
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }, Priority.IMMEDIATE);
                } catch (Throwable th) {
                    // If starting the load throws, the spinner is hidden so it does not spin
                    // forever.
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }


            // A null isFree hides the label, and so does a premium user.
            if (item.getIsFree() != null && item.getIsFree().intValue() == 0 && !PremiumManager.getInstance().isPremium()) {
                holder.proLabel.setVisibility(View.VISIBLE);
            } else {
                holder.proLabel.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The position is read at click time, so it reflects later moves; for a
                        // removed row it is RecyclerView.NO_POSITION (-1).
                        itemListener.notifyObject(holder.getAdapterPosition(), item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.notifyBoolean(holder.getAdapterPosition(), true);
                    }
                    // Returning true consumes the long press, so a plain click does not also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = StringUtils.inflateView(parent, R.layout.view_aspect_ratio_cat_img, parent, false);
            return new MediaViewHolder(view);
        }
        // The loading type gets a plain progress bar holder; RecyclerView needs a non-null holder.
        ProgressBar loadingView = new ProgressBar(parent.getContext());
        return new RecyclerView.ViewHolder(loadingView) { };
    }

    /**
     * Looks up the card's child views once per holder so binding does not search the layout again.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView frontImage;
        public TextView proLabel;
        public ImageView playVideoIcon;
        public ImageView playGifIcon;
        public MaxHeightLinearLayout clickView;
        public MyCardView cardView;

        public MediaViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            frontImage = (ImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            playVideoIcon = (ImageView) itemView.findViewById(R.id.icPlayVideo);
            playGifIcon = (ImageView) itemView.findViewById(R.id.icPlayGIF);
            clickView = (MaxHeightLinearLayout) itemView.findViewById(R.id.clickView);
            cardView = (MyCardView) itemView.findViewById(R.id.layoutFHostFront);
        }
    }
}
