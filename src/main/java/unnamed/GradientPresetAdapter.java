/*
 * Feeds a RecyclerView with one cell per preset. Each bind makes a fresh GradientBuilder of the
 * type given by typeIndex, paints the preset's colours into the cell, and marks the cell at
 * selectedPosition with a border and a selection image. A click stores the new position, rebinds
 * every cell and reports the preset to the listener. findPresetIndex lets a caller map a colour
 * set back to its cell. Changes to typeIndex or selectedPosition made from outside only show once
 * the caller asks for a rebind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Preset list of the gradient dialog. Each preset is drawn with the dialog's current gradient type
 * (typeIndex 0 linear, 1 radial, 2 sweep); PRO presets carry a badge.
 */
public class GradientPresetAdapter extends RecyclerView.Adapter<GradientPresetAdapter.PresetViewHolder> {

    public interface OnPresetClickListener {
        void onPresetClick(int position, GradientPreset preset);
    }

    public final Context context;
    public final OnPresetClickListener listener;
    public final ArrayList<GradientPreset> presets;
    public RecyclerView recyclerView;
    /**
     * -1 means no cell is marked; clicks set it to the clicked position.
     */
    public int selectedPosition = -1;
    /**
     * Read at every bind; any value other than 1 or 2 draws a linear gradient.
     */
    public int typeIndex = 0;

    public GradientPresetAdapter(Context context, OnPresetClickListener listener, ArrayList<GradientPreset> presets) {
        this.context = context;
        this.listener = listener;
        this.presets = presets;
    }

    /** Index of the preset with exactly these colours, or -1. */
    public int findPresetIndex(int[] colors) {
        if (presets == null || colors == null) {
            return -1;
        }
        for (int i = 0; i < presets.size(); i++) {
            // Arrays.equals needs the same order and every value equal, so the same colours in
            // another order do not match. When several presets match, the first one wins.
            if (Arrays.equals(presets.get(i).getColorList(), colors)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_color_picker_gradient_item, parent, false);
        return new PresetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PresetViewHolder holder, int position) {
        GradientPreset preset = presets.get(position);
        GradientBuilder builder;
        if (typeIndex == 1) {
            // The radius is 30 dp in pixels, for example 90 px at density 3.
            builder = GradientBuilder.radial(context.getResources().getDisplayMetrics().density * 30f);
        } else if (typeIndex == 2) {
            builder = GradientBuilder.sweep();
        } else {
            builder = GradientBuilder.linear();
        }
        // A preset with one colour is drawn flat, and a null list leaves this fresh builder with
        // no colours set.
        builder.setColors(preset.getColorList());
        builder.into(holder.gradientView);
        // Only isFree 0 shows the PRO badge; any other value hides it.
        holder.proBadge.setVisibility(preset.getIsFree() == 0 ? View.VISIBLE : View.GONE);
        // Both branches set the background and visibility, because recycled holders still show the
        // state of the cell they last bound.
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.ob_color_picker_select_border);
            holder.selectionView.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
            holder.selectionView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens rather than when the cell was bound, since the cell
                // may have moved since then. NO_POSITION means the cell is no longer in the
                // adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // A full refresh, so the previously selected cell loses its border; this also
                // rebinds every visible cell.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPresetClick(pos, presets.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return presets == null ? 0 : presets.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public static class PresetViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView gradientView;
        public final ImageView selectionView;
        public final View proBadge;

        public PresetViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.layGradientBorder);
            gradientView = view.findViewById(R.id.imgGradient);
            selectionView = view.findViewById(R.id.imgGradientSelected);
            proBadge = view.findViewById(R.id.imgGradientPro);
        }
    }
}
