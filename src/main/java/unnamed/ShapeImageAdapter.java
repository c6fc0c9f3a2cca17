/*
 * A RecyclerView adapter that shows a paged grid of shape images. Each row is one of three view
 * types: a shape item, a null loading placeholder, or a refresh row marked by imgId -11. The
 * constructor attaches a span lookup and a scroll listener to the grid. While scrolling, the
 * listener reports whether the view is far enough down and asks loadMoreListener for more near the
 * end. On binding, a shape loads its image through the loader. Clicking a free shape opens the
 * shape editor for the list activity, and clicking a locked one goes to proAccessHandler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class ShapeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "fa1";
    public ImageRequestManager imageLoader;
    public ArrayList<ApiData.ShapeItem> shapes;
    public ShapeSelectListener shapeSelectListener;
    /**
     * It starts true. The scroll listener requests more only while it is false, and sets it back
     * to true at once, so it must be set to false again before each further request.
     */
    public Boolean canLoadMore = true;
    /**
     * Passed unchanged to onLoadMore; this adapter never changes it.
     */
    public Boolean isLoadingMore = false;
    /**
     * Sent to onLoadMore and onIndexChanged; this adapter never changes it.
     */
    public Integer currentPage = 1;
    public LoadMoreListener loadMoreListener;
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    public int totalCount;
    public int lastVisiblePosition;
    public CropShape proAccessHandler;
    public String imgPath;

    public ShapeImageAdapter(
            ImageRequestManager imageLoader,
            RecyclerView recyclerView, ArrayList shapes, String imgPath) {

        this.imageLoader = imageLoader;
        this.shapes = shapes;
        this.imgPath = imgPath;
        // Read from the ShapeCropManager singleton once, at construction.
        this.proAccessHandler = ShapeCropManager.getInstance().cropConfig;
        int size = shapes.size();
        // With a null RecyclerView, or one with no layout manager, no span lookup or scroll
        // listener is installed.
        if (recyclerView != null) {
            // The RecyclerView must use a GridLayoutManager, or this cast throws.
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            if(layoutManager != null) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With a span count of 3, a shape takes 1 cell, while a loading row or a
                        // refresh row takes all 3 cells of its row.
                        switch (getItemViewType(position)) {
                            case 0:
                                // a normal item occupies a single span
                                return 1;
                            case 1:
                                // the loading item spans the full row
                                return layoutManager.getSpanCount();
                            case 2:
                                // This is full span layout
                                return layoutManager.getSpanCount();
                            default:
                                return 1;
                        }
                    }
                });


                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int visibleItemCount = layoutManager.getChildCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // This is first visible plus child count: first 15 with 6 children gives
                        // 21, which is at least 20, so onEnabledChanged(true) is sent.
                        int lastVisibleItem = firstVisibleItem + visibleItemCount;
                        if (lastVisibleItem >= 20) {
                            if(scrollListener != null) {
                                scrollListener.onEnabledChanged(true);
                            }

                        } else {
                            if(scrollListener != null) {
                                scrollListener.onEnabledChanged(false);
                            }

                        }
                        ShapeImageAdapter.this.totalCount = layoutManager.getItemCount();
                        lastVisiblePosition =
                                layoutManager.findLastVisibleItemPosition();

                        if (!canLoadMore) {
                            // It fires within 5 items of the end: with 30 items and last visible
                            // 26, 30 <= 31, so onLoadMore runs.
                            if (ShapeImageAdapter.this.totalCount <= (lastVisiblePosition + 5)) {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore(currentPage, isLoadingMore);
                                }
                                canLoadMore = true;
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * It may be null. It gets the enabled flag on scroll and currentPage when the refresh row is
     * clicked.
     */
    public StateListener scrollListener;

    @Override
    public int getItemCount() {
        // Placeholder nulls and refresh rows count as items, so positions map one-to-one onto the
        // list.
        return shapes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so getImgId is never called on a placeholder. The null
        // getImgId guard keeps the -11 comparison from unboxing null.
        int viewType = 0;
        if (shapes.get(position) == null) {
            viewType = 1;
        } else if (shapes.get(position) != null) {
            if (shapes.get(position).getImgId() != null && shapes.get(position).getImgId() == -11) {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder dH,
                                 @SuppressLint("RecyclerView") final int position) {

        // ProgressViewHolder rows get nothing bound; their spinner is shown in their constructor.
        if (dH instanceof ShapeViewHolder) {

            final ShapeViewHolder holder = (ShapeViewHolder) dH;
            ApiData.ShapeItem item = shapes.get(position);
            if (item != null) {

                // A shape counts as free when isFree is 1 or showGrid is set. The same test
                // decides the click action below.
                if ((item.getIsFree() != null && item.getIsFree() == 1)
                        || ShapeCropManager.getInstance().showGrid) {
                    holder.proTagView.setVisibility(View.GONE);

                } else {
                    holder.proTagView.setVisibility(View.VISIBLE);

                }

                // A null or empty URL skips the load, and the loading bar and preview visibility
                // are left unchanged.
                if (item.getOriginalImg() != null && item.getOriginalImg().length() > 0) {
                    final String imgUrl = item.getOriginalImg();
                    if (imgUrl != null) {
                        try {
                            //Load full
                            holder.loadingBar.setVisibility(View.VISIBLE);
                            // The preview stays hidden while the thumbnail loads;
                            // ThumbLoadListener gets the holder so that it can update these views.
                            holder.previewView.setVisibility(View.INVISIBLE);
                            ((GlideImageLoader) imageLoader).loadImage(holder.thumbView, imgUrl, new ThumbLoadListener(holder), Priority.HIGH);
                        } catch (Throwable th) {
                            holder.loadingBar.setVisibility(View.GONE);
                        }
                    } else {
                        holder.loadingBar.setVisibility(View.GONE);
                    }
                }

                // A new listener is set on every bind. It captures this position's item, so a
                // recycled view always acts on its current shape.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shapeSelectListener != null) {
                            if ((item.getIsFree() != null && item.getIsFree() == 1) || ShapeCropManager.getInstance().showGrid) {
                                String shapeUrl = item.getOriginalImg();
                                // The listener must be a ShapeListSelectHandler, or this cast
                                // throws on click.
                                ShapeListSelectHandler selectHandler = (ShapeListSelectHandler) shapeSelectListener;
                                ObCShapeListActivity activity = selectHandler.activity;
                                // The editor starts only while the list activity is alive;
                                // otherwise the click does nothing.
                                if (ActivityUtils.isActivityAlive(activity)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shapeUrl", shapeUrl);
                                    bundle.putString("img_path", selectHandler.activity.imageKey);
                                    Intent intent = new Intent(activity, ObCShapeMainActivity.class);
                                    intent.putExtra("bundle", bundle);
                                    // The editor's result comes back to the list activity under
                                    // request code 1001.
                                    selectHandler.activity.startActivityForResult(intent, 1001);
                                }
                            } else {
                                // With no proAccessHandler, a click on a locked shape does
                                // nothing.
                                if (proAccessHandler != null) {
                                    proAccessHandler.openSignUpActivity();
                                }
                            }
                        }
                    }
                });
            }
        } else if (dH instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) dH).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scrollListener != null) {
                        // The refresh row reports the current page to scrollListener.
                        scrollListener.onIndexChanged(currentPage);
                    }
                }
            });
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View v) {
            super(v);
            ImageView btnLoadMore = (ImageView) v.findViewById(ViewIds.btnLoadMore);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates a shape item, 1 a loading spinner and 2 a refresh row, matching
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_shape_image_item, parent, false);
            return new ShapeViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_view_loading_item, parent, false);
            return new ProgressViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_view_refresh_item, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Both image views are cleared through the loader before the holder is reused for another
        // position.
        if (holder instanceof ShapeViewHolder) {
            ShapeViewHolder shapeViewHolder = (ShapeViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(shapeViewHolder.thumbView);
            ((GlideImageLoader) imageLoader).clearImage(shapeViewHolder.previewView);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(ViewIds.loadMore);
            // The spinner is visible as soon as the holder is created.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingBar;
        public ImageView thumbView;
        public ImageView previewView;
        public TextView proTagView;

        public ShapeViewHolder(View v) {
            super(v);
            // The shape layout must hold all four ids, or the fields are left null.
            loadingBar = (ProgressBar) v.findViewById(ViewIds.progressBar);
            thumbView = v.findViewById(ViewIds.stickerThumb);
            previewView = v.findViewById(ViewIds.stickerPreview);
            proTagView = v.findViewById(ViewIds.ic_pro_tag);
        }

    }
}
