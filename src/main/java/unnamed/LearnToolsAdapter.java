/*
 * Feeds a RecyclerView from a list of LearnItem entries: a null entry shows a loading row, an
 * entry with blog id -11 shows a refresh row, and any other entry shows a tool card with an image,
 * a styled title and a gradient background. The constructor attaches a scroll listener that, while
 * keyword is empty, tells pageAppendListener whether the user has scrolled past about ten rows.
 * The same listener asks onLoadMoreListener for page pageNo when the view is within ten rows of
 * the end. The loading flag gates that request and must be cleared by outside code before another
 * load can fire. Titles are JSON style strings decoded by parseTextStyle, and taps go to
 * onToolClickListener and pageAppendListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

import org.json.JSONObject;
import com.bumptech.glide.Priority;

public class LearnToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list whose size and entries drive the rows; the constructor replaces it with the
     * caller's list reference, so the adapter reads that same list object.
     */
    public ArrayList<LearnItem> blogs = new ArrayList();
    /**
     * appendBlogs adds items here, not to blogs, so getItemCount and onBindViewHolder do not see
     * them.
     */
    public ArrayList<LearnItem> appendedBlogs = new ArrayList();
    public ImageRequestManager imageLoader;
    /**
     * Background pool indexed by the gradient id reduced into 0..6 in onBindViewHolder, so it
     * needs entries at indexes 0 through 6.
     */
    public ArrayList<GradientDrawable> gradientDrawables = new ArrayList<>();

    public OnEmptyStateListener onToolClickListener;
    public OnEmptyStateListener emptyStateListener;

    //Pagination
    public int lastVisiblePosition;
    public int totalItemCount;

    /**
     * Starts true, so no load-more request fires until outside code sets it to false; the scroll
     * listener sets it back to true after each request.
     */
    public Boolean loading = true;
    public Boolean isRefresh = false;

    public LoadMoreListener onLoadMoreListener;
    public PageAppendListener pageAppendListener;
    /**
     * Page number passed to both onLoadMore and onRefreshClick; the shown adapter code reads it
     * but never changes it.
     */
    public Integer pageNo = 1;
    /**
     * Paging runs only while this is the empty string; null or any search text turns the scroll
     * logic off.
     */
    public String keyword = "";


    public LearnToolsAdapter(final Activity activity, RecyclerView recyclerView, ImageRequestManager imageLoader, ArrayList<LearnItem> jsonList, ArrayList<GradientDrawable> gradientDrawables) {
        this.imageLoader = imageLoader;
        this.blogs = jsonList;
        this.gradientDrawables = gradientDrawables;
        Log.i("LearnToolsAdapter", "jsonList: " + jsonList.size());

        // With no RecyclerView or no layout manager, no scroll listener is attached and paging
        // never starts, so the LinearLayoutManager must be set before the adapter is built.
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                        if (keyword != null && keyword.isEmpty()){
                            int visibleItemCount = layoutManager.getChildCount();
                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            // Example: first visible row 7 with 4 rows on screen gives 11, so the
                            // listener hears true; first row 3 with 4 rows gives 7, so it hears
                            // false. The listener is told on every scroll event, not only when the
                            // answer changes.
                            if ((visibleItemCount + firstVisibleItem) >= 10) {

                                if (pageAppendListener != null){
                                    pageAppendListener.onScrollThresholdChanged(true);
                                }

                            } else {
                                if (pageAppendListener != null)
                                    pageAppendListener.onScrollThresholdChanged(false);
                            }

                            totalItemCount = layoutManager.getItemCount();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();


                            // Example: 30 items with last visible position 20 gives 30 <= 30, so
                            // page pageNo is requested; setting loading right after keeps later
                            // scroll events from repeating the request.
                            if (!loading && totalItemCount <= (lastVisiblePosition + 10)) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore(pageNo, isRefresh);
                                }
                                loading = true;
                            }
                        }
                    }
                });
            }
        } else {
            Log.i("LearnToolsAdapter", "recyclerView getting Null ");

        }
    }

    public void appendBlogs(ArrayList<LearnItem> jsonBlogListTemp) {

        // Null or empty input is ignored.
        if (jsonBlogListTemp != null && jsonBlogListTemp.size()>0) {
            appendedBlogs.addAll(jsonBlogListTemp);
        }
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("LearnToolsAdapter", "getItemViewType:position: " + position + " sampleJsonBlogList " + blogs.get(position));
        // A null entry gives type 1 (loading row), blog id -11 gives type 2 (refresh row), and
        // anything else gives type 0 (tool card); these match the three branches of
        // onCreateViewHolder.
        return blogs.get(position) == null ? 1 : blogs.get(position) != null && blogs.get(position).getBlogId() != null && blogs.get(position).getBlogId() == -11 ? 2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Log.i("LearnToolsAdapter", "onAttachedToRecyclerView");
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolViewHolder) {
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;

            final LearnItem item = (LearnItem) blogs.get(position);

            if (item != null) {
                Log.e("LearnToolsAdapter", "onBindViewHolder:tools json: " + item.toString());
                // The image loads only for a non-null, non-empty compressed image URL.
                if (item.getCompressedImg() != null && item.getCompressedImg().length() > 0)
                    toolViewHolder.setData(item.getCompressedImg());

                Log.e("LearnToolsAdapter", "onBindViewHolder:title: " + item.getTitle());

                String title = item.getTitle();
                if (title!=null && !title.isEmpty()) {
                    TextSticker2 textSticker = parseTextStyle(title);

                    // parseTextStyle leaves fields null when the JSON is bad or a key is missing,
                    // so the label is styled only when all three fields parsed; Color.parseColor
                    // needs a color string such as "#FF0000".
                    if (textSticker.getTextValue() != null && textSticker.getTextColor() != null && textSticker.getTextSize() != null) {
                        toolViewHolder.toolsName.setText(textSticker.getTextValue());
                        toolViewHolder.toolsName.setTextColor(Color.parseColor(textSticker.getTextColor()));
                        toolViewHolder.toolsName.setTextSize(textSticker.getTextSize());
                    }
                }


                if (item.getGradient_id() != null) {
                    // map the gradient id into the range 0..6
                    int pos = item.getGradient_id();
                    // Subtracting 7 until pos is at most 6 maps an id onto 0..6, for example 15
                    // becomes 8 and then 1.
                    while (pos > 6){
                        pos = pos-7;
                    }
                    toolViewHolder.toolsLayout.setBackground(gradientDrawables.get(pos));

                }



                toolViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onToolClickListener != null) {
                            // Blog id -1 marks an item that does not respond to taps; the label
                            // sent is the parsed text value, which is null when the title JSON
                            // does not parse.
                            if (item != null && item.getBlogId() != null && item.getBlogId() != -1) {
                                TextSticker2 textSticker = parseTextStyle(item.getTitle());
                                onToolClickListener.onLabelChanged(item.getBlogId(), textSticker.getTextValue());
                            }
                        }
                    }
                });
            }
        } else if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder loadingViewHolder = (RefreshViewHolder) holder;
            // Tapping the refresh row asks pageAppendListener to retry the current pageNo.
            loadingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pageAppendListener != null) {
                        pageAppendListener.onRefreshClick(pageNo);
                    } else {
                        Log.i("LearnToolsAdapter", "pageAppendListener getting null.");
                    }
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_learn_tools, parent, false);
            final ToolViewHolder toolsViewHolder = new ToolViewHolder(v);
            return toolsViewHolder;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading_item, parent, false);
            final LoadingViewHolder holder = new LoadingViewHolder(v);
            return holder;
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refresh_item, parent, false);
            final RefreshViewHolder holder = new RefreshViewHolder(v);
            return holder;
        }
        // getItemViewType yields only 0, 1 or 2, so this is reached only for some other type
        // value.
        return null;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // imageLoader must be a GlideImageLoader, since it is cast here to clear the icon when a
        // tool card is recycled.
        if (holder instanceof ToolViewHolder) {
            ToolViewHolder imageHolder = (ToolViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage((ImageView) imageHolder.icon);
        }
    }

    /**
     * Expects a JSON object with keys text_color, text_size (an integer string) and text_value;
     * for example {"text_color":"#FFFFFF","text_size":"14","text_value":"Intro"} gives color
     * #FFFFFF, size 14 and text Intro. Null or empty input returns a sticker with no fields set.
     */
    public final TextSticker2 parseTextStyle(String textStyle) {
        TextSticker2 textSticker = new TextSticker2();
        if (textStyle == null || textStyle.isEmpty()) {
            return textSticker;
        }

        try {
            JSONObject textStyleJsonObject = new JSONObject(textStyle);

            // getString throws when a key is missing, so a missing key already ends the parse
            // here, before any field is set.
            Log.e("LearnToolsAdapter", "onBindViewHolder:text_color: " + textStyleJsonObject.getString("text_color"));
            Log.e("LearnToolsAdapter", "onBindViewHolder:text_size: " + textStyleJsonObject.getString("text_size"));
            Log.e("LearnToolsAdapter", "onBindViewHolder:text_value: " + textStyleJsonObject.getString("text_value"));

            String text_color = textStyleJsonObject.getString("text_color");
            String text_size = textStyleJsonObject.getString("text_size");
            String text_value = textStyleJsonObject.getString("text_value");

            textSticker.setTextColor(text_color);
            // A non-numeric size throws here after the color is already set, leaving size and
            // value null; the catch returns whatever fields were set.
            textSticker.setTextSize(Integer.valueOf(text_size));
            textSticker.setTextValue(text_value);

        } catch (Exception e) {
            Log.e("LearnToolsAdapter", "Could not parse malformed JSON: \"" + textStyle + "\"");
        }

        return textSticker;
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView toolsName;
        public ProgressBar progressBar;
        public LinearLayout toolsLayout;

        public ToolViewHolder(View view) {
            super(view);
            // Each id must exist in view_learn_tools, since binding uses these fields without null
            // checks.
            toolsLayout = (LinearLayout) view.findViewById(R.id.lay_learn_tools);
            icon = (ImageView) view.findViewById(R.id.icon);
            toolsName = (TextView) view.findViewById(R.id.tools_name);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }

        /**
         * Shows the progress bar before requesting the image at IMMEDIATE priority and hides it if
         * the request throws; ToolImageCallback receives this holder.
         */
        public void setData(final String imageUrl) {
            if (imageUrl != null) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) imageLoader).loadImage(icon, imageUrl, new ToolImageCallback(ToolViewHolder.this), Priority.IMMEDIATE);
                } catch (Throwable e) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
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
}
