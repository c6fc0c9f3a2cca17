/*
 * Shows a paged list of music tracks with three row kinds: a null entry becomes a loading spinner,
 * a track whose image id is -11 becomes a tap-to-retry row, and any other track becomes a normal
 * row. A scroll listener added in the constructor tells categoryClickListener whether the view has
 * reached 20 positions. The same listener calls loadMoreListener near the end of the list, using
 * isLoading to stop repeat requests. A tap on a normal row opens a play dialog, calls onItemClick,
 * or shows a no-internet snackbar when offline.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter class for display music category list
 */
public class ObCategoryMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Receives play-dialog requests and download or use taps from normal rows.
   */
  public DownloadListener itemClickListener;
  /**
   * Receives loadMore(boolean) on every scroll and loadMore(page) when the retry row is tapped.
   */
  public CategoryClickListener categoryClickListener;
  /**
   * Asked for the next page when scrolling nears the end of the list.
   */
  public ObMusicLoadMoreListener loadMoreListener;
  /** The fragment itself, asked for the next page by AdapterLoadMoreListener. */
  public ObMusicLoadMoreListener moreListener;
  /** Page to load next and whether the server has it, as the last response said. */
  public Integer nextPage = 1;
  public Boolean hasNextPage = false;

  /**
   * Both values are refreshed from the layout manager on every scroll.
   */
  public int itemCount;
  public int lastVisiblePosition;

  public ArrayList<MusicTrack> items = new ArrayList<MusicTrack>();
  public Activity activity;
  /**
   * Starts true, so no load-more request fires until something sets it to false. It is set back to
   * true after each request.
   */
  public Boolean isLoading = true;
  public String category;
  /**
   * Passed unchanged, together with page, to onLoadMore.
   */
  public Boolean loadMoreFlag = false;
  public Integer page = 1;

  public ObCategoryMusicListAdapter(Activity activity, RecyclerView recyclerView, ArrayList<MusicTrack> musicTracks, String category) {
    this.activity = activity;
    this.items = musicTracks;
    this.category = category;
    Integer s = (int) this.items.size();
    if (recyclerView != null) {
      final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager != null) {
        // Paging needs a LinearLayoutManager. With no RecyclerView or no layout manager, scrolling
        // triggers no loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int c = layoutManager.getChildCount();
            int p = layoutManager.findFirstVisibleItemPosition();
            // Adds the visible child count to the first visible position. With 8 children from
            // position 12 the sum is 20, so loadMore(false) is sent; any smaller sum sends
            // loadMore(true).
            if (c + p >= 20) {
              if (categoryClickListener != null) {
                categoryClickListener.loadMore(false);
              }
            } else {
              if (categoryClickListener != null) {
                categoryClickListener.loadMore(true);
              }

            }
            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Asks for more when the last visible row is within 10 of the end. With 40 items and
            // last visible position 30, 40 <= 40 holds, so a request fires.
            if (!isLoading && itemCount <= (lastVisiblePosition + 10)) {
              if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(page, loadMoreFlag);
              }
              isLoading = true;
            }
          }
        });
      }
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry maps to type 1, the loading row.
    if (items.get(position) == null) {
      return 1;
    } else if (items.get(position) != null && items.get(position).getImgId() != null
        && items.get(position).getImgId() == -11) {
      // An image id of -11 marks type 2, the retry row.
      return 2;
    } else {
      return 0;
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ItemViewHolder) {
      final MusicTrack track = items.get(position);
      ItemViewHolder item = (ItemViewHolder) holder;

      // A null or empty title, tag or duration shows as empty text. Only a non-empty duration goes
      // through formatDuration.
      item.titleView.setText(track.getTitle() != null && track.getTitle().length() > 0 ? track.getTitle() : "");
      item.albumView.setText(track.getTag() != null && track.getTag().length() > 0 ? track.getTag() : "");
      item.durationView.setText(track.getDuration() != null && track.getDuration().length() > 0 ? PermissionUtils.formatDuration(track.getDuration()) : "");


      // A tag of exactly "-" hides the album and dot views. Any other tag shows them again.
      if (track.getTag() != null && track.getTag().length() > 0 && track.getTag().equalsIgnoreCase("-")) {
        item.albumView.setVisibility(View.GONE);
        item.dotView.setVisibility(View.GONE);
      } else {
        item.albumView.setVisibility(View.VISIBLE);
        item.dotView.setVisibility(View.VISIBLE);
      }

      // Each branch sets both views, because a recycled row may still show the other state.
      if (track.isDownloaded()) {
        item.useButton.setVisibility(View.VISIBLE);
        item.downloadIcon.setVisibility(View.GONE);
      } else {

        item.downloadIcon.setImageResource(R.drawable.obaudiopicker_ic_download);

        item.useButton.setVisibility(View.GONE);
        item.downloadIcon.setVisibility(View.VISIBLE);
      }

      track.getAudioFile();
      item.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // A downloaded track plays from a local path rebuilt here, not from getAudioFile as it
          // is.
          if (track.isDownloaded() && track.getAudioFile() != null && track.getTitle() != null) {
            if (ObCategoryMusicListAdapter.this.itemClickListener != null) {
              String originPath = track.getAudioFile();
              String filename = track.getTitle();
              String filetag = category;
              // Keeps the part after the last slash, so ".../songs/abc.mp3" gives "abc.mp3".
              String prefixfolername = originPath.substring(originPath.lastIndexOf('/') + 1);
              String sAudioPath = prefixfolername;
              // With a non-empty file prefix set, the saved name becomes title_category_name with
              // spaces turned into underscores. "My Song", "Pop Rock" and abc.mp3 give
              // My_Song_Pop_Rock_abc.mp3.
              if (AppConfig.getInstance().getFilePrefix() != null && !AppConfig.getInstance().getFilePrefix().isEmpty()) {
                filename = filename.replace(" ", "_");
                filetag = filetag.replace(" ", "_");
                sAudioPath = filename + "_" + filetag + "_" + prefixfolername;
              }
              // The name is placed under the configured download directory.
              sAudioPath = AppConfig.getInstance().downloadDirectory.concat(File.separator).concat(sAudioPath);

              // getAdapterPosition is read at click time, so it follows any moves since the row
              // was bound.
              ObCategoryMusicListAdapter.this.itemClickListener.showPlayDialog(item.getAdapterPosition(),
                  sAudioPath, track.getTitle(), track.isDownloaded(), track.getDuration(), track.getCreditNote(), track);
            }
          } else {
            // A track that is not downloaded streams from its own audio path when a network is
            // present. Otherwise the snackbar shows, but only if the activity is alive.
            if (AppContext.isNetworkConnected()) {
              if (ObCategoryMusicListAdapter.this.itemClickListener != null) {
                ObCategoryMusicListAdapter.this.itemClickListener.showPlayDialog(item.getAdapterPosition(),
                    track.getAudioFile(), track.getTitle(), track.isDownloaded(), track.getDuration(), track.getCreditNote(), track);
              }
            } else {
              if (item.downloadIcon != null) {
                if (PermissionUtils.isActivityAlive(activity)) {
                  final Snackbar snackBar = Snackbar.make(item.downloadIcon,
                          R.string.obaudiopicker_err_no_internet,
                          Snackbar.LENGTH_LONG);
                  View styledView = snackBar.getView();
                  styledView.setBackgroundColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_bg_color));
                  // The snackbar's own text view, found by ViewIds.snackbar_text, gets the custom
                  // text color.
                  TextView tv = styledView.findViewById(ViewIds.snackbar_text);
                  tv.setTextColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_text_color));

                  snackBar.show();
                }
              }
            }
          }
        }
      });

      // The download icon and the use button both call onItemClick. What happens next is up to the
      // listener.
      item.downloadIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (ObCategoryMusicListAdapter.this.itemClickListener != null) {
            ObCategoryMusicListAdapter.this.itemClickListener.onItemClick(item.getAdapterPosition(), track);
          }
        }
      });
      item.useButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (ObCategoryMusicListAdapter.this.itemClickListener != null) {
            ObCategoryMusicListAdapter.this.itemClickListener.onItemClick(item.getAdapterPosition(), track);
          }
        }
      });
    } else if (holder instanceof LoadMoreViewHolder) {
      ((LoadMoreViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        // A tap on the retry row asks for the current page again.
        if (categoryClickListener != null) {
            categoryClickListener.loadMore(page);
          }
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder vh;
    if (viewType == 0) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.obaudiopicker_item_recycler_category_music_list, parent, false);
      vh = new ItemViewHolder(v);
    } else if (viewType == 1) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.obaudiopicker_view_loading_item, parent, false);
      vh = new LoadingViewHolder(v);
    } else if (viewType == 2) {
      View loadmore = LayoutInflater.from(parent.getContext()).inflate(R.layout.obaudiopicker_view_refresh_item, parent, false);
      vh = new LoadMoreViewHolder(loadmore);
    } else {
      // Any other view type gives null.
      vh = null;
    }
    return vh;
  }

  /**
   * Holds a normal row's views, looked up once for each inflated view.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView albumView;
    public TextView dotView;
    public TextView durationView;
    public ImageView downloadIcon;
    public TextView useButton;

    public ItemViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.downloadTitle);
      albumView = itemView.findViewById(R.id.downloadAlbum);
      durationView = itemView.findViewById(R.id.downloadDuration);
      dotView = itemView.findViewById(R.id.textviewDot);
      downloadIcon = itemView.findViewById(R.id.btnDownloadMusic);
      useButton = itemView.findViewById(R.id.btnUseMusic);
      LinearLayout downloadRow = itemView.findViewById(R.id.linearLayMain);
    }
  }

  public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View v) {
      super(v);
      ProgressBar progressBar = (ProgressBar) v.findViewById(ViewIds.loadMore);
    }
  }

  public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View l) {
      super(l);
      ImageView loadMoreButton = (ImageView) l.findViewById(ViewIds.btnLoadMore);
    }
  }
}
