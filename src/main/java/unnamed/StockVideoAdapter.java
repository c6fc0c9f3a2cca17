/*
 * A RecyclerView adapter for a grid of stock video thumbnails that loads more pages as the user
 * scrolls. The items list holds three kinds of entry: null is a full-width loading row, an item
 * with id -11 is a full-width refresh row, and anything else is a thumbnail cell with a duration
 * label. The constructor installs a span lookup and a scroll listener on the grid. Scrolling
 * reports whether the first 20 positions are passed and asks for the next page near the end, gated
 * by isLoadingMore. Taps go to itemClickListener, and the refresh row posts a PageAppendRunnable
 * through pageAppendListener.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class StockVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "rc1";
    /**
     * View types produced by getItemViewType and handled by getSpanSize and onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_REFRESH = 2;

    /**
     * Both are recomputed on every scroll event and used only for the load-more check.
     */
    public int totalItemCount;
    public int lastVisiblePosition;
    /**
     * Each adapter keeps its own load-more state. It starts true, so scrolling requests no page
     * until something sets it to false.
     */
    public Boolean isLoadingMore = true;
    /**
     * Passed as the second argument to onLoadMore; nothing in this class changes it.
     */
    public Boolean isRefreshing = false;
    /**
     * Receives the scroll visibility flag and the refresh-row click; it is cast to
     * ImageLongClickListener at every use.
     */
    public VisibilityListener pageAppendListener;
    /**
     * Loads and clears thumbnails and is cast to GlideImageLoader wherever it is used.
     */
    public ImageRequestManager imageLoader;
    /**
     * Backs every position, including placeholder rows, so null and id -11 entries are not videos.
     */
    public ArrayList<StockVideoItem> items;
    public StockItemListener itemClickListener;
    public ObMusicLoadMoreListener loadMoreListener;
    /**
     * Page number handed to onLoadMore and PageAppendRunnable; it starts at 1 and this class never
     * advances it.
     */
    public Integer currentPage = 1;

    public StockVideoAdapter(Context context, ImageRequestManager imageLoader, RecyclerView recyclerView, ArrayList<StockVideoItem> items) {
        this.imageLoader = imageLoader;
        this.items = items;

        try {
            if (recyclerView != null){
                // The recycler must use a GridLayoutManager, since its layout manager is cast to
                // one.
                final GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());

                if (layoutManager != null){
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position)
                        {
                            // Loading and refresh rows take the whole span count so they sit alone
                            // on their row, while thumbnails take one cell; with 3 columns a
                            // loading row spans 3.
                            switch (getItemViewType(position)) {
                                case VIEW_TYPE_ITEM:
                                default:
                                    Log.i(TAG, "getSpanSize: Default");
                                    return 1;
                                case VIEW_TYPE_LOADING:
                                    Log.i(TAG, "getSpanSize: VIEW_TYPE_LOADING : "+layoutManager.getSpanCount());
                                    return layoutManager.getSpanCount();
                                case VIEW_TYPE_REFRESH:
                                    Log.i(TAG, "getSpanSize: VIEW_TYPE_REFRESH : "+layoutManager.getSpanCount());
                                    return layoutManager.getSpanCount();
                            }
                        }
                    });

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            int loadLimit = 10;
                            // Child count plus first visible position approximates one past the
                            // last visible row: first visible 15 with 6 children gives 21, so the
                            // listener is told true.
                            int lastPosition = (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition());
                            if (lastPosition >= 20) {
                                // pageAppendListener must be an ImageLongClickListener,
                                // because onVisibilityChanged is only reached through that cast.
                                if (pageAppendListener != null) ((ImageLongClickListener) pageAppendListener).onVisibilityChanged(true);
                            } else {
                                if (pageAppendListener != null) ((ImageLongClickListener) pageAppendListener).onVisibilityChanged(false);
                            }

                            totalItemCount = layoutManager.getItemCount();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            // Example: 40 items with last visible 30 gives 40 <= 40, so onLoadMore
                            // runs. The flag then stays true, blocking further requests, until it
                            // is set false again, which this class never does.
                            if (!isLoadingMore && totalItemCount <= (lastVisiblePosition + loadLimit)) {
                                // The listener must be a StockVideoFragment, because
                                // onLoadMore is only reached through that cast.
                                if (loadMoreListener != null) {
                                    ((StockVideoFragment) loadMoreListener).onLoadMore(currentPage, isRefreshing);
                                }
                                // The flag is set even without a listener, so a missing listener
                                // also stops later attempts.
                                isLoadingMore = true;
                            }
                        }
                    });
                }
            }else{
                // Without a recycler no span lookup or scroll listener is installed, so scrolling
                // never triggers paging.
                Log.i(TAG, "recyclerView getting Null ");
            }
        }catch (IllegalArgumentException argument){
            argument.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Placeholder rows are counted too, so this can exceed the number of videos.
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Null entries are tested first, so only a non-null item whose id is exactly -11 becomes a
        // refresh row; a null id counts as a normal item.
        if (items.get(position) == null)
            return VIEW_TYPE_LOADING;
        else if (items.get(position) != null && items.get(position).getId() != null && items.get(position).getId() == -11)
            return VIEW_TYPE_REFRESH;
        else
            return VIEW_TYPE_ITEM;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Log.i(TAG, "onAttachedToRecyclerView");
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Loading rows need no binding; only thumbnail and refresh rows get listeners.
            if (holder instanceof VideoViewHolder) {
                final VideoViewHolder videoViewHolder = ((VideoViewHolder) holder);
                final StockVideoItem item = items.get(position);

                if (item != null && item.getPictureId() != null) {
                    //  image loading into imageView
                    if (item.getPictureId() != null)
                        videoViewHolder.loadImage(BaseUrls.imageBucketName + item.getPictureId() + "_640x360.jpg");

                    //  set the time format
                    if (item.getDuration() != null) {
                        // Duration is treated as seconds: 3725 gives mins (3725 % 3600) / 60 = 2
                        // and secs 5, shown as 02:05, with whole hours dropped.
                        int mins = item.getDuration() % 3600 / 60;
                        int secs = item.getDuration() % 60;
                        final String time = String.format("%02d:%02d", mins, secs);

                        videoViewHolder.timerText.setText(time);

                    }
                }

                //  click on '...' icon
                videoViewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            Log.i(TAG, "onClick: onClickStockImageListener not null");
                            // true marks a tap on the menu icon, while the thumbnail tap passes
                            // false; position is the one captured at bind time.
                            itemClickListener.onResult(true, item, position);
                        }
                        else {
                            Log.i(TAG, "onClick: onClickStockImageListener is null");
                        }
                    }
                });

                //  click on thumbnail
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onResult(false, item, position);
                        else
                            Log.i(TAG, "onClick: ");
                    }
                });
            } else if (holder instanceof RefreshViewHolder) {

                ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageAppendListener != null) {
                            // The page is read when the row is tapped, so it uses the current
                            // value of currentPage.
                            int page = currentPage;
                            ImageLongClickListener listener = (ImageLongClickListener) pageAppendListener;
                            Log.i(StockVideoFragment.tag, "onPageAppendClick : " + page);
                            ViewGroup container = listener.owner.imageList;
                            if (container != null) {
                                // The append work is posted to the owner's image list view to run
                                // on its message queue; if that view is null the tap does nothing.
                                container.post(new PageAppendRunnable(listener, page));
                            }
                        }
                        else
                            Log.i(TAG, "pageAppendListener getting null.");
                    }
                });
            }


        }catch (Exception e){
            // Any bind error is printed, leaving the row partly bound instead of failing the whole
            // list.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_stock_vid_image_item, parent, false);
            return  new VideoViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_stock_video_view_loading_item, parent, false);
            return  new LoadingViewHolder(view);

        } else if (viewType == VIEW_TYPE_REFRESH){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_stock_video_view_refresh_item, parent, false);
            return  new RefreshViewHolder(view);
        }
        // getItemViewType only ever yields the three handled types, so rows of this adapter do not
        // reach this return.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Clearing the request on recycle stops a pending thumbnail load from landing in a
            // holder that is reused for another item. The loader must be a
            // GlideImageLoader.
            ImageRequestManager loader = this.imageLoader;
            if (loader != null && videoHolder != null) ((GlideImageLoader) loader).clear(videoHolder.thumbnail);
        }
    }

    /**
     * Holder for a thumbnail cell; its fields come from ids in the item layout, and a missing id
     * leaves that field null.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuButton;
        public ProgressBar loadingBar;
        public ImageView thumbnail;
        public TextView timerText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            menuButton = (ImageView) itemView.findViewById(R.id.btnMenu);
            loadingBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            thumbnail = (ImageView) itemView.findViewById(R.id.stickerThumb);
            timerText = (TextView)itemView.findViewById(R.id.txtTimer);
        }

        /**
         * Loads url into the thumbnail at high priority and hides the spinner on success or
         * failure; returning false from both callbacks leaves Glide to set the image or error
         * drawable itself.
         */
        public void loadImage(String url) {
            if (url != null) {
                try {
                    Log.i(TAG, "loadImage: imageResponse.getPreviewURL() : "+url);
                    ImageRequestManager loader = imageLoader;
                    ImageView view = thumbnail;

                    RequestListener listener = new RequestListener() {

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                            loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;

                            loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    };

                    Priority priority = Priority.HIGH;

                    ((GlideImageLoader) loader).loadImage(view, url, listener, priority);

                } catch (Throwable ignored) {
                    // A throw from the loader, including a failed cast, also hides the spinner so
                    // the cell does not spin forever.
                    loadingBar.setVisibility(View.GONE);
                }
            } else loadingBar.setVisibility(View.GONE);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loadMore);
            // The spinner is made visible when the holder is created, not on each bind.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View view) {
            super(view);
            ImageView loadMoreButton = (ImageView)view.findViewById(R.id.btnLoadMore);
        }
    }
}
