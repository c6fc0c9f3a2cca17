/*
 * Binding paints each entry with GradientBuilder according to its type: 1 radial, 2 sweep,
 * anything else linear at the entry's angle. A tap either sends a tool request to
 * GradientSelectListener or records the selection and passes the gradient on. Only
 * selectedPosition decides which cell shows the border. The lock is worked out from getIsFree()
 * and ShapeCropManager.showGrid both at bind time and at tap time, so badge and behaviour agree.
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
 * Gradient tab of the shape-crop background sheet. Item 0 (a null entry) opens the gradient
 * dialog; the others are gradients that become the background when tapped. PRO gradients are
 * badged and, for users without PRO, lead to the PRO offer instead.
 */
public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {
    /** onToolRequested code of the gradient dialog. */
    private static final int TOOL_GRADIENT_DIALOG = 3;

    public final Context context;
    public final ArrayList<ColorSource> gradients;
    public final GradientSelectListener listener;
    public ColorSource selected;
    /**
     * Starts at NO_POSITION (-1), so no cell has a border until the first accepted tap.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public GradientAdapter(Context context, ArrayList<ColorSource> gradients, GradientSelectListener listener) {
        this.context = context;
        this.gradients = gradients;
        this.listener = listener;
    }

    /** Same type and same colours. */
    public boolean matches(ColorSource a, ColorSource b) {
        if (a == null || b == null) {
            return false;
        }
        return a.getGradientType() == b.getGradientType() && Arrays.equals(a.getColorArray(), b.getColorArray());
    }

    @Override
    public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_color_picker_gradient_item, parent, false);
        return new GradientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GradientViewHolder holder, int position) {
        final ColorSource item = gradients.get(position);
        if (item == null) {
            holder.gradientView.setImageResource(R.drawable.ob_color_picker_add_gradient_default_light_theme);
            holder.proBadge.setVisibility(View.GONE);
        } else {
            GradientBuilder builder;
            if (item.getGradientType() == 1) {
                // The radius is scaled by screen density, e.g. radius 20 at density 2.5 gives 50
                // px.
                builder = GradientBuilder.radial(context.getResources().getDisplayMetrics().density * item.getGradientRadius());
            } else if (item.getGradientType() == 2) {
                builder = GradientBuilder.sweep();
            } else {
                builder = GradientBuilder.linear().setAngle(item.getAngle());
            }
            builder.setColors(item.getColorArray());
            builder.into(holder.gradientView);
            // Locked only when the entry is not free and showGrid is false. E.g. getIsFree() 0
            // with showGrid true shows no badge, and a tap applies the gradient.
            boolean locked = item.getIsFree() == 0 && !ShapeCropManager.getInstance().showGrid;
            holder.proBadge.setVisibility(locked ? View.VISIBLE : View.GONE);
        }
        // Every bind sets the border and the tick again, so a recycled cell does not keep another
        // row's selection.
        boolean isSelected = position == selectedPosition;
        holder.container.setBackgroundResource(isSelected ? R.drawable.ob_color_picker_select_border : R.drawable.ob_color_picker_selectborder_transperant);
        holder.selectionView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // The listener reads the holder's live position at tap time, so it stays correct after the
        // list changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || listener == null) {
                    return;
                }
                // The entry is read again by position, so the tap acts on the current list.
                ColorSource gradient = gradients.get(pos);
                if (gradient == null || (gradient.getIsFree() == 0 && !ShapeCropManager.getInstance().showGrid)) {
                    // The dialog (or, without PRO, the PRO offer) handles custom and PRO gradients.
                    listener.onToolRequested(TOOL_GRADIENT_DIALOG);
                    return;
                }
                selected = gradient;
                selectedPosition = pos;
                // Rebinding every cell removes the border from the previously selected one.
                notifyDataSetChanged();
                listener.setGradientBackground(gradient);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing rather than failing.
        return gradients == null ? 0 : gradients.size();
    }

    public static class GradientViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView gradientView;
        public final ImageView selectionView;
        public final View proBadge;

        public GradientViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.layGradientBorder);
            gradientView = view.findViewById(R.id.imgGradient);
            selectionView = view.findViewById(R.id.imgGradientSelected);
            proBadge = view.findViewById(R.id.imgGradientPro);
        }
    }
}
