/*
 * Feeds a RecyclerView with saved image files plus an "add new" card. A null entry in paths marks
 * where the add card goes. Every other entry is a File whose absolute path is loaded through the
 * GlideImageLoader behind imageLoader, with a spinner shown until Glide reports success or
 * failure. Taps and long presses on images, and taps on the add card, go to listener with the
 * adapter position, so the owner decides what happens. The list given to the constructor is kept
 * by reference, so the caller's changes appear after a notify call.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<File> paths = new ArrayList();
    public AdCallbacks listener;
    public EditListener helper;
    public ImageRequestManager imageLoader;

    /**
     * Holder for the add card; proLabel is shown only to users without the ad-free purchase.
     */
    public class AddNewHolder extends RecyclerView.ViewHolder {
        public CardView addButton;
        public TextView proLabel;

        public AddNewHolder(View itemView) {
            super(itemView);
            this.addButton = (CardView) itemView.findViewById(R.id.btnAddNew);
            this.proLabel = (TextView) itemView.findViewById(R.id.proLable);
        }
    }

    /**
     * Holder for an image tile, with a thumbnail and a spinner shown while it loads.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ProgressBar progressBar;

        public ImageHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.stickerThumb);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get view type 1 (add card) and real files get type 0. For example, paths
        // [null, a, b] gives 1, 0, 0.
        return this.paths.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates card_my_art for an image; any other type gets card_add_new.
        if (viewType == 0) {
            View view = StringUtils.inflate(parent, R.layout.card_my_art, parent, false);
            new ImageHolder(view);
            return new ImageHolder(view);
        }
        return new AddNewHolder(StringUtils.inflate(parent, R.layout.card_add_new, parent, false));
    }

    public ImageListAdapter(Context context, ImageRequestManager imageLoader, List<File> paths) {
        this.imageLoader = imageLoader;
        this.paths.clear();
        this.paths = paths;
        paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class matches the view type chosen in getItemViewType, so this branch decides
        // how the row is bound.
        if (holder instanceof ImageHolder) {
            final ImageHolder imageHolder = (ImageHolder) holder;
            // This entry is non-null, because ImageHolder rows are created only for non-null
            // entries.
            final File path = (File) this.paths.get(position);
            String str = null;
            // An empty absolute path leaves str null, so no load starts and the spinner is hidden
            // instead.
            if (path.getAbsolutePath() != null && path.getAbsolutePath().length() > 0) {
                str = path.getAbsolutePath();
            }
            if (str != null) {
                // The spinner stays visible until one of the two callbacks below hides it; both
                // return false so Glide still sets the image or its error drawable.
                imageHolder.progressBar.setVisibility(View.VISIBLE);
                ((GlideImageLoader) this.imageLoader).loadInto(imageHolder.thumb, FileUtils.toUriString(str), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object data, Target target, boolean isFirstResource) {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        imageHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }, false);
            } else {
                imageHolder.progressBar.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind. They read getAdapterPosition at click time,
            // not the bound position, so a moved row reports its current index. A position of -1
            // (no position) is ignored.
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImageListAdapter.this.listener != null && imageHolder.getAdapterPosition() != -1) {
                        // Sends the position and the file's absolute path, turned into a URI
                        // string by FileUtils.toUriString.
                        ImageListAdapter.this.listener.notifyString(imageHolder.getAdapterPosition(), FileUtils.toUriString(((File) ImageListAdapter.this.paths.get(imageHolder.getAdapterPosition())).getAbsolutePath()));
                    }
                }
            });
            imageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (ImageListAdapter.this.listener != null && imageHolder.getAdapterPosition() != -1) {
                        ImageListAdapter.this.listener.notifyBoolean(imageHolder.getAdapterPosition(), Boolean.valueOf(true));
                    }
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
                    return true;
                }
            });
        } else if (holder instanceof AddNewHolder) {
            final AddNewHolder addNewHolder = (AddNewHolder) holder;
            if (PremiumManager.getInstance().isPurchasedAdFree()) {
                addNewHolder.proLabel.setVisibility(View.GONE);
            } else {
                addNewHolder.proLabel.setVisibility(View.VISIBLE);
            }
            addNewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImageListAdapter.this.listener != null) {
                        // Sends the add card view, with 0 as the extra value.
                        ImageListAdapter.this.listener.notifyView(addNewHolder.addButton, Integer.valueOf(0));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            ((GlideImageLoader) this.imageLoader).clearImage(imageHolder.thumb);
        }
    }
}
