/*
 * Backs a paged RecyclerView list of aspect-ratio image cards, with two extra row kinds marked in
 * the item list itself: a null entry shows a loading row, and an item whose JSON id is -11 shows a
 * refresh row. The constructor attaches a scroll listener that reports a visibility threshold and
 * asks for the next page near the end of the list. Binding sizes each card from the item's width
 * and height, loads its thumbnail, and decides the pro label. Callers own the paging state: they
 * reset isLoading after each load and change currentPage.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;

import java.util.ArrayList;
import java.util.Collections;
import com.bumptech.glide.Priority;

public class AspectRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Read once at construction and passed to the click view's max-height setup for every bound
   * card.
   */
  public final int screenWidth;
  public ArrayList<SampleImage> items = new ArrayList<>();
  public Activity activity;

  /**
   * Told about a tap on a card, with the position it holds at tap time and its item.
   */
  public AdCallbacks itemClickListener;
  /** Told about a long press on a card (notifyObject with position and item). */
  public AdCallbacks longClickListener;
  public LoadMoreListener loadMoreListener;
  /**
   * Ids whose free-flag-0 items still hide the pro label; compared as strings against the item's
   * JSON id.
   */
  public String[] filteredIds;
  public PageAppendListener paginationListener;

  /**
   * Refreshed from the layout manager on every scroll event and then used for the load-more check.
   */
  public int lastVisibleItem, totalItemCount;
  /**
   * isLoading starts true, so no load-more fires until a caller sets it to false; hasMore is only
   * passed through to onLoadMore.
   */
  public Boolean isLoading = true, hasMore = false;
  public ImageRequestManager imageLoader;

  /**
   * Starts at 1 and is passed to onLoadMore and onRefreshClick; nothing in the adapter changes it.
   */
  public Integer currentPage = 1;

  public AspectRatioAdapter(Activity activity, RecyclerView recyclerView, ImageRequestManager imageLoader,
      ArrayList<SampleImage> linkRatioModels, String[] filteredIds) {
    this.items = new ArrayList<>();
    this.activity = activity;

    this.imageLoader = imageLoader;
    this.items = linkRatioModels;
    this.filteredIds = filteredIds;
    this.screenWidth = BitmapUtils.getScreenWidth(activity);


    int itemSize = linkRatioModels.size();

    // The scroll listener is attached only when a RecyclerView with a layout manager is given. Any
    // manager that is not a LinearLayoutManager fails the cast.
    if (recyclerView != null) {
      LinearLayoutManager layoutManager;
      layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager != null) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();

            // Child count plus first visible index at or above 10 reports true; for example, 6
            // visible rows starting at index 4 gives 10.
            if (visibleItemCount + layoutManager.findFirstVisibleItemPosition()
                >= 10) {
              if (paginationListener != null) paginationListener.onScrollThresholdChanged(true);
            } else {
              if (paginationListener != null) paginationListener.onScrollThresholdChanged(false);
            }
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Fires when the last visible index is within 3 of the end, e.g. 20 items with row 17
            // visible gives 20 <= 20. Setting isLoading right after keeps further scroll events
            // from repeating the request.
            if (!isLoading && totalItemCount <= (lastVisibleItem + 3)) {

              if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(currentPage, hasMore);
              }
              isLoading = true;
            }
          }
        });
      }
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Returns only 0, 1 or 2, matching the three cases in onCreateViewHolder.
   */
  @Override public int getItemViewType(int position) {
    // 0 = image item, 1 = loading item, 2 = refresh item
    if (items.get(position) == null) {
      return 1;
    } else if (items.get(position) != null
        && items.get(position).getJsonId() != null
        && items.get(position).getJsonId() == -11) {
      return 2;
    } else {
      return 0;
    }
  }

  @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ImageItemViewHolder) {
      final ImageItemViewHolder imageHolder = (ImageItemViewHolder) holder;

      final SampleImage item = items.get(position);
      float w = item.getWidth();
      float h = item.getHeight();
      // Float division, so a zero height gives Infinity or NaN rather than an exception. A
      // Throwable from setAspectRatio is caught below so binding goes on.
      float ratio = w / h;
      imageHolder.clickView.setMaxHeight(screenWidth, activity);
      try {
        imageHolder.cardView.setAspectRatio(ratio, w, h);
      } catch (Throwable e) {
        e.printStackTrace();
      }
      // The thumbnail load and the play-icon settings happen only for a non-empty sample image. If
      // the cast or the load throws, the spinner is hidden.
      if (item.getSampleImage() != null
          && item.getSampleImage().length() > 0) {
        String imageThumbnail = item.getSampleImage();

        if (imageThumbnail != null) {
          try {
            imageHolder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).loadImage(imageHolder.frontImage, imageThumbnail,
                new ImageRequestCallback(imageHolder), Priority.IMMEDIATE);
          } catch (Throwable ignore) {
            imageHolder.progressBar.setVisibility(View.GONE);
          }
        } else {
          imageHolder.progressBar.setVisibility(View.GONE);
        }

        imageHolder.playGifIcon.setVisibility(View.GONE);
        imageHolder.playVideoIcon.setVisibility(View.VISIBLE);
      }

      // The label shows for items with free flag 0 when no purchase is recorded, unless the id is
      // listed. For example, filteredIds {"12","40"} and id 40 hide it.
      if (item.getIsFree() != null && item.getIsFree() == 0 && !PremiumManager.getInstance().isPurchased()) {
        int jsonId = item.getJsonId();
        boolean isFiltered = false;

        if (filteredIds != null && filteredIds.length > 0) {
          ArrayList<String> newFilter = new ArrayList<>();
          Collections.addAll(newFilter, filteredIds);
          if (newFilter.size() > 0) isFiltered = newFilter.contains(String.valueOf(jsonId));
        }
        if (!isFiltered) {
          imageHolder.proLabel.setVisibility(View.VISIBLE);
        } else {
          imageHolder.proLabel.setVisibility(View.GONE);
        }
      } else {
        imageHolder.proLabel.setVisibility(View.GONE);
      }

      // The position is read when the tap happens, not at bind time, so it follows later inserts
      // and removals.
      imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.notifyObject(imageHolder.getAdapterPosition(),
                item);
          }
        }
      });
      imageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          // Returning false without a listener leaves the long press unconsumed.
          if (longClickListener == null) {
            return false;
          }
          longClickListener.notifyObject(imageHolder.getAdapterPosition(), item);
          return true;
        }
      });
    } else if (holder instanceof RefreshViewHolder) {
      ((RefreshViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (paginationListener != null) paginationListener.onRefreshClick(currentPage);
        }
      });
    }
  }

  /**
   * Inflates the layout for the view type. Any type other than 0, 1 or 2 yields null.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    if (viewType == 0) {
      View view = LogUtils.inflateView(parent, R.layout.view_aspect_ratio_cat_img, parent, false);
      viewHolder = new ImageItemViewHolder(view);
    } else if (viewType == 1) {
      View view1 = LogUtils.inflateView(parent, R.layout.view_loading_item, parent, false);
      viewHolder = new LoadingViewHolder(view1);
    } else if (viewType == 2) {
      View view1 = LogUtils.inflateView(parent, R.layout.view_refresh_item, parent, false);
      viewHolder = new RefreshViewHolder(view1);
    }
    return viewHolder;
  }

  /**
   * Clears the front image through the loader before the holder is reused for another item.
   */
  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof ImageItemViewHolder) {
      ImageItemViewHolder imageHolder = (ImageItemViewHolder) holder;

      ((GlideImageLoader) imageLoader).clearImage(imageHolder.frontImage);
    }
  }

  public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View view) {
      super(view);
      ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadMore);
    }
  }

  public class RefreshViewHolder extends RecyclerView.ViewHolder {

    public RefreshViewHolder(View view) {
      super(view);
      ImageView loadMoreButton = (ImageView) view.findViewById(R.id.btnLoadMore);
    }
  }

  /**
   * Looks up the card's child views once per holder so binding does not repeat findViewById.
   */
  public class ImageItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView frontImage, playVideoIcon, playGifIcon;
    public TextView proLabel;
    public ProgressBar progressBar;
    public MyCardView cardView;
    public MaxHeightLinearLayout clickView;

    public ImageItemViewHolder(View view) {
      super(view);
      progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
      frontImage = (ImageView) view.findViewById(R.id.frontCard);
      proLabel = (TextView) view.findViewById(R.id.proLabel);
      playVideoIcon = (ImageView) view.findViewById(R.id.icPlayVideo);
      playGifIcon = (ImageView) view.findViewById(R.id.icPlayGIF);
      clickView = (MaxHeightLinearLayout) view.findViewById(R.id.clickView);
      cardView = (MyCardView) view.findViewById(R.id.layoutFHostFront);
    }
  }
}
