/*
 * Feeds a RecyclerView with LearnItem cards and handles paging. Each position maps to a view type:
 * a null entry shows a loading row (1), an item whose blogId is -11 shows a refresh row (2), and
 * anything else shows a design card (0). Each title is a JSON string that parseTextStyle turns
 * into text and styling, and clicking a card passes its blogId and text to itemClickListener. A
 * scroll listener set up in the constructor reports a ten-position threshold to pageAppendListener
 * and asks loadMoreListener for more near the end, guarded by isLoading.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

import org.json.JSONObject;
import com.bumptech.glide.Priority;

public class LearnDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public OnEmptyStateListener itemClickListener;
    public OnEmptyStateListener emptyStateListener;
    public PageAppendListener pageAppendListener;
    public ImageRequestManager imageLoader;
    public LoadMoreListener loadMoreListener;
    /**
     * isLoading starts true, so the scroll listener requests no page until it is set to false. It
     * is set back to true after each request, which stops repeated calls while a page loads.
     */
    public Boolean isLoading = true, hasMoreFlag = false;
    /**
     * Current page number, passed to onLoadMore and onRefreshClick. This class never changes it.
     */
    public Integer page = 1;
    public int lastVisiblePosition;
    public int totalItemCount;
    /**
     * Replaced by the list passed to the constructor. The adapter therefore shows the caller's own
     * list and sees any changes made to it.
     */
    public ArrayList<LearnItem> items = new ArrayList<>();
    /**
     * appendItems adds only to this list. items and the view notifications are left untouched.
     */
    public ArrayList<LearnItem> pendingItems = new ArrayList<>();

    /**
     * Paging in the scroll listener runs only while this is empty. A null or non-empty filter
     * switches paging off.
     */
    public String filterText = "";



    public LearnDesignAdapter(Activity mActivity, RecyclerView recyclerView, ImageRequestManager mImageLoader, ArrayList<LearnItem> models) {
        imageLoader = mImageLoader;
        items = models;
        Log.i("LearnToolsAdapter", LogUtils.newBuilder("jsonList: ").append( models.size()).toString());

        // With no RecyclerView, or a null layout manager, no scroll listener is attached and
        // paging never triggers. The layout manager must be a LinearLayoutManager or a subclass,
        // or the cast throws.
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                        if (filterText != null && filterText.isEmpty()) {

                            int visibleItemCount = layoutManager.getChildCount();
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            // The first visible position plus the child count gives the position
                            // just past the visible rows. For example, first 4 with 7 children
                            // gives 11, which is at least 10, so true is reported.
                            int lastVisibleItemPosition = firstVisiblePosition + visibleItemCount;
                            if (lastVisibleItemPosition >= 10) {
                                if (pageAppendListener != null) pageAppendListener.onScrollThresholdChanged(true);
                            } else {
                                if (pageAppendListener != null) pageAppendListener.onScrollThresholdChanged(false);
                            }


                            totalItemCount = layoutManager.getItemCount();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            // Asks for more once ten or fewer items lie beyond the last visible
                            // one. With 25 items and the last visible at 15, 25 <= 25 holds, so
                            // onLoadMore runs once and isLoading blocks further calls.
                            if (!isLoading && totalItemCount <= (lastVisiblePosition + 10)) {
                                if (loadMoreListener != null)
                                    loadMoreListener.onLoadMore(page, hasMoreFlag);
                                isLoading = true;
                            }
                        }
                    }
                });
            }
        } else {
            Log.i("LearnToolsAdapter", "recyclerView getting Null ");
        }

    }

    /**
     * Returns an empty TextSticker2 for null or empty input and for any parse failure. It expects
     * the keys text_color, text_size and text_value. A missing key throws in the log lines before
     * any setter runs. A text_size that is not an integer string leaves only the color set.
     */
    public final TextSticker2 parseTextStyle(String jsonString){
        TextSticker2 textSticker = new TextSticker2();
        if (jsonString != null && !jsonString.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                Log.e("LearnToolsAdapter", "onBindViewHolder:text_color: "+jsonObject.getString("text_color"));
                Log.e("LearnToolsAdapter", "onBindViewHolder:text_size: "+jsonObject.getString("text_size"));
                Log.e("LearnToolsAdapter", "onBindViewHolder:text_value: "+jsonObject.getString("text_value"));

                String textColor = jsonObject.getString("text_color");
                String textSize = jsonObject.getString("text_size");
                String textValue = jsonObject.getString("text_value");

                textSticker.setTextColor(textColor);
                textSticker.setTextSize(Integer.valueOf(textSize));
                textSticker.setTextValue(textValue);

            } catch (Exception e) {

                Log.e("LearnToolsAdapter", "Could not parse malformed JSON: \"" + jsonString + "\"");
            }
        }

        return textSticker;
    }


    /**
     * Null or empty input is ignored.
     */
    public void appendItems(ArrayList<LearnItem> newModels) {
        if (newModels != null && newModels.size() > 0) {
            pendingItems.addAll(newModels);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item gives 1, blogId -11 gives 2, and everything else gives 0. These values must
        // match the cases in onCreateViewHolder.
        return items.get(position) == null ? 1 :
                items.get(position) != null && items.get(position).getBlogId() != null && items.get(position).getBlogId() == -11 ? 2 :
                        0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Log.i("LearnToolsAdapter", "onAttachedToRecyclerView");
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DesignViewHolder) {

            final DesignViewHolder mHolderItem = (DesignViewHolder) holder;
            final LearnItem currentItem = items.get(position);

            if (currentItem != null) {

                Log.e("LearnToolsAdapter",
                        LogUtils.newBuilder("onBindViewHolder:tools json: ").append(currentItem.toString()).toString()
                );

                // Width over height sets the card's ratio, so 1080 by 1920 gives 0.5625. Both
                // values must be present, and a zero height makes the float ratio infinite or NaN.
                if (currentItem.getWidth() != null && currentItem.getHeight() != null){
                    float width = currentItem.getWidth();
                    float height = currentItem.getHeight();
                    Log.i("LearnToolsAdapter", "setAspectRatio: " + width + " : " + height + " : " + width);
                    float aspectRatio = width / height;
                    mHolderItem.cardView.setAspectRatio(aspectRatio,width, height);
                }
                // The thumbnail loads only for a non-empty compressed image URL. Otherwise the
                // holder's image and progress bar keep their previous state.
                if (currentItem.getCompressedImg() != null && currentItem.getCompressedImg().length() > 0) {
                    mHolderItem.setImageThumbnailUrl(currentItem.getCompressedImg());
                }

                Log.e("LearnToolsAdapter", LogUtils.newBuilder("onBindViewHolder:title: ").append(currentItem.getTitle()).toString()
               );

                String itemTitle = currentItem.getTitle();

                if (itemTitle != null && !itemTitle.isEmpty()){

                    TextSticker2 textSticker = parseTextStyle(itemTitle);

                    // Text, color and size are applied only if all three parsed. text_color must
                    // be a string that Color.parseColor accepts, such as #RRGGBB, because a bad
                    // value throws here.
                    if (textSticker.getTextValue() != null && textSticker.getTextColor() != null && textSticker.getTextSize() != null){

                        mHolderItem.title.setText(textSticker.getTextValue());
                        mHolderItem.title.setTextColor(Color.parseColor(textSticker.getTextColor()));
                        // The single-argument setTextSize takes the value in scaled pixels.
                        mHolderItem.title.setTextSize(textSticker.getTextSize());



                    }
                }



                mHolderItem.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only a non-null blogId other than -1 counts. The title is parsed again
                        // at click time, and the listener is called only when its text_value was
                        // read.
                        if (itemClickListener != null && currentItem != null && currentItem.getBlogId() != null && currentItem.getBlogId() != -1) {


                            TextSticker2 textSticker = parseTextStyle(currentItem.getTitle());

                            if (textSticker.getTextValue() != null){


                            itemClickListener.onLabelChanged(currentItem.getBlogId(),textSticker.getTextValue());
                            }
                        }
                    }
                });

            }
        } else if (holder instanceof RefreshViewHolder) {
            // A refresh row reports the current page to pageAppendListener, or only logs when no
            // listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pageAppendListener != null)
                        pageAppendListener.onRefreshClick(page);
                    else
                        Log.i("LearnToolsAdapter", "pageAppendListener getting null.");
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LogUtils.inflate(parent, R.layout.view_learn_design, parent, false);
            return new DesignViewHolder(view);
        } else if (viewType == 1) {
            View view = LogUtils.inflate(parent, R.layout.view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 2) {
            View view = LogUtils.inflate(parent, R.layout.view_refresh_item, parent, false);
            return new RefreshViewHolder(view);
        }

        // Reached only for a view type outside 0 to 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof DesignViewHolder) {
            // Clears the image load for the reused card. imageLoader must be a GlideImageLoader or
            // this cast throws.
            final DesignViewHolder designHolderItem = (DesignViewHolder) holder;
            ((GlideImageLoader) imageLoader).clear(designHolderItem.image);
        }
    }


    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.loadMore);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View v) {
            super(v);
            ImageView btnLoadMore = v.findViewById(R.id.btnLoadMore);
        }
    }


    public class DesignViewHolder extends RecyclerView.ViewHolder {


        public ImageView image;
        public TextView title;
        public ProgressBar progressBar;

        /**
         * Receives the item's ratio, together with its raw width and height, from setAspectRatio
         * during binding.
         */
        public MyCardView cardView;

        public DesignViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_design);
            title = itemView.findViewById(R.id.text_title);
            progressBar = itemView.findViewById(R.id.progressBar);
            cardView = itemView.findViewById(R.id.layoutFHostFront);
        }


        /**
         * Shows the progress bar and starts a load at IMMEDIATE priority, passing this holder to
         * HideProgressOnLoadListener. If starting the load throws, or the url is null, the bar is
         * hidden at once.
         */
        void setImageThumbnailUrl(String url) {
            if (url != null) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) imageLoader).loadImage(image, url, new HideProgressOnLoadListener(this), Priority.IMMEDIATE);
                } catch (Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }


}
