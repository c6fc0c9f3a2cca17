/*
 * Binds the hex list to swatch cells and handles taps itself. A tap repaints the old and new cells
 * directly rather than calling notify, then reports the tapped position, its hex and the holder.
 * recyclerView is captured in onAttachedToRecyclerView so a tap can find the old cell.
 * selectedIndex is the only selection state, and it survives scrolling because onBindViewHolder
 * redraws from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * Preset colour swatches of the solid colour dialog. colors holds "#RRGGBB" strings (upper case);
 * the swatch at selectedIndex shows a border and a check mark.
 */
public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder> {

    /**
     * Called after the adapter has already moved the mark, so selectedIndex already holds the
     * tapped position.
     */
    public interface OnSwatchClickListener {
        void onSwatchClick(int position, String hex, SwatchViewHolder holder);
    }

    public final Context context;
    public final OnSwatchClickListener listener;
    public final ArrayList<String> colors;
    /**
     * Null until the adapter is attached; until then a tap only marks the new swatch.
     */
    public RecyclerView recyclerView;
    /**
     * -1 means no swatch is marked; setting it before binding preselects one.
     */
    public int selectedIndex = -1;

    public ColorSwatchAdapter(Context context, OnSwatchClickListener listener, ArrayList<String> colors) {
        this.context = context;
        this.listener = listener;
        this.colors = colors;
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_color_picker_swatch_item, parent, false);
        return new SwatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwatchViewHolder holder, int position) {
        String hex = colors.get(position);
        // Color.parseColor throws IllegalArgumentException for a malformed string; catching it
        // leaves the cell's previous background instead of stopping the bind.
        try {
            holder.colorView.setBackgroundColor(Color.parseColor(hex));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Both branches set the border and the check mark, so a recycled cell never keeps another
        // position's mark.
        if (position == selectedIndex) {
            holder.borderView.setBackgroundResource(R.drawable.ob_color_picker_select_border);
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
            holder.checkMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A holder already removed from the list reports NO_POSITION and is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old swatch loses its mark (when it is on screen), the tapped one gets it.
                if (selectedIndex != -1 && recyclerView != null) {
                    // This returns null when the old swatch is off screen; that cell is then drawn
                    // unmarked from selectedIndex when it is bound again.
                    RecyclerView.ViewHolder old = recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                    if (old instanceof SwatchViewHolder) {
                        ((SwatchViewHolder) old).checkMark.setVisibility(View.GONE);
                        ((SwatchViewHolder) old).borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
                    }
                }
                // Tapping the swatch that is already marked clears and re-marks the same cell, so
                // the state ends unchanged.
                selectedIndex = pos;
                holder.borderView.setBackgroundResource(R.drawable.ob_color_picker_select_border);
                holder.checkMark.setVisibility(View.VISIBLE);
                if (listener != null) {
                    // Uses the tap-time position, so the reported hex matches the tapped cell even
                    // after list changes.
                    listener.onSwatchClick(pos, colors.get(pos), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A second RecyclerView attaching would replace this reference.
        this.recyclerView = recyclerView;
    }

    public static class SwatchViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final View borderView;
        public final ImageView checkMark;

        public SwatchViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.imgSwatchColor);
            borderView = view.findViewById(R.id.laySwatchBorder);
            checkMark = view.findViewById(R.id.imgSwatchSelected);
        }
    }
}
