/*
 * A RecyclerView adapter for a grid of pattern thumbnails. Binding loads each item's compressed
 * image through the loader, cast to GlideImageLoader, and shows a progress bar meanwhile. The item
 * whose original-image id equals selectedId gets the selected border and icon, and clicks go to an
 * AdapterItemClickListener2. selectById sets the selection state but does not refresh the views.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {

    public final ArrayList<ApiData.ShapeItem> patterns;
    public final GradientSelectListener listener;
    /**
     * -1 means no item is selected; it is set only by selectById here.
     */
    public int selectedPosition = -1;
    /**
     * Matched against each item's original image at bind time, so the highlight follows the id
     * rather than a position.
     */
    public String selectedId = "";
    public final ImageRequestManager imageLoader;
    public RecyclerView recyclerView;

    public PatternAdapter(Context context, ImageRequestManager imageLoader, ArrayList<ApiData.ShapeItem> patterns,
                          GradientSelectListener listener) {
        super();
        this.imageLoader = imageLoader;
        this.patterns = patterns;
        this.listener = listener;

        patterns.size();
    }

    /**
     * Resets the position, stores the id, then scans for the first item whose original image
     * equals it. For example, a match at item 3 returns 3 and sets selectedPosition to 3; no match
     * returns 0 and leaves selectedPosition at -1. The caller must trigger a rebind for the
     * highlight to change.
     */
    public int selectById(String id){
        selectedPosition = -1;
        selectedId = id;
        // A null or empty id skips the scan and returns 0.
        if(selectedId != null && !selectedId.isEmpty()){
            if(patterns != null && patterns.size() > 0){
                for(int i=0; i < patterns.size(); i++){
                    ApiData.ShapeItem imageItem = patterns.get(i);
                    if(imageItem != null && imageItem.getOriginalImg() != null && !imageItem.getOriginalImg().isEmpty() && imageItem.getOriginalImg().equals(selectedId)){
                        selectedPosition = i;
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // patterns must be non-null; the constructor does not check it.
        return patterns.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, final int position) {
        ApiData.ShapeItem pattern = patterns.get(position);

        // Items without a compressed image hide the progress bar and start no load.
        if (holder.image != null && pattern.getCompressedImg() != null && !pattern.getCompressedImg().isEmpty()) {
            // The loader must actually be a GlideImageLoader, or this cast throws.
            holder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).load(holder.image,
                    pattern.getCompressedImg(),
                    new PatternLoadListener(holder)
            );
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        //selection logic
        if (selectedId != null && selectedId.equals(pattern.getOriginalImg())) {
            holder.container.setBackgroundResource(R.drawable.ob_cs_select_border);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.ob_cs_unselect_border);
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // A new listener per bind captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new AdapterItemClickListener2(this, position, holder));
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_bg_pattern_list, parent, false);

        return new PatternViewHolder(v);
    }

    @Override
    public void onViewRecycled(PatternViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the recycled image view stops a pending load from landing in a holder that is
        // being reused.
        if (imageLoader != null && holder.image != null) {
            ((GlideImageLoader) imageLoader).clear(holder.image);
        }
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image, selectedIcon;
        public final RelativeLayout container;
        public final ProgressBar progressBar;

        public PatternViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.imgPattern);
            container = view.findViewById(R.id.layColor);
            selectedIcon = view.findViewById(R.id.imgSelectRight);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
