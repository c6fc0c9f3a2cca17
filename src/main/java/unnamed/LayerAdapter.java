/*
 * Binds each sticker of the shared list to a row. Text stickers show their text, others a separate
 * copy of their drawable, and the eye and lock icons mirror the sticker's visible and locked
 * flags. Eye, lock, drag and long-press events go to small listener classes built with this
 * adapter and the row's holder. A row tap goes to onItemClickListener with the row's current
 * position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.List;

/**
 * The editor's layer list: one row per sticker, topmost first, with a preview, a show/hide eye,
 * a lock and a drag handle. Rows are reordered by an ItemTouchHelper (LayerDragCallback).
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.ViewHolder> {

    /** A row was tapped. */
    public interface ItemListener {
        /**
         * position is the adapter position at tap time, which is the sticker's index in items.
         */
        void onItemClick(BaseSticker sticker, int position);
    }

    /** Gives the eye and lock buttons their way to the editor (LockAdapterCallback). */
    public interface Callback {
    }

    /** Gives a long press its way to the editor's drag helper (ListenerAdapter). */
    public interface LayerCallback {
    }

    /**
     * Held by reference, not copied, so code that adds, removes or reorders stickers in it must
     * notify this adapter.
     */
    public final List<BaseSticker> items;
    public ItemListener onItemClickListener;
    public Callback onLockClickListener;
    public LayerCallback callback;

    public LayerAdapter(List<BaseSticker> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgLayer;
        public final TextView txtLayer;
        public final ImageView eyeIcon;
        public final ImageView imgLock;
        public final ImageView imgDrag;

        public ViewHolder(View itemView) {
            super(itemView);
            imgLayer = itemView.findViewById(R.id.stickerLayerImage);
            txtLayer = itemView.findViewById(R.id.stickerLayerText);
            eyeIcon = itemView.findViewById(R.id.stickerLayerEye);
            imgLock = itemView.findViewById(R.id.stickerLayerLock);
            imgDrag = itemView.findViewById(R.id.stickerLayerDrag);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_layer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BaseSticker sticker = items.get(position);
        // A non-null text decides the row shape: text stickers show their text, every other
        // sticker shows an image.
        String text = sticker.getText();
        if (text != null) {
            holder.txtLayer.setText(text);
            holder.txtLayer.setVisibility(View.VISIBLE);
            holder.imgLayer.setVisibility(View.GONE);
        } else {
            Drawable drawable = sticker.getDrawable();
            // The row gets its own copy so the list does not change the drawable the canvas draws.
            if (drawable != null && drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable().mutate();
            }
            holder.imgLayer.setImageDrawable(drawable);
            holder.imgLayer.setVisibility(View.VISIBLE);
            // Kept in the row (invisible) so the buttons stay at the right end.
            holder.txtLayer.setText("");
            holder.txtLayer.setVisibility(View.INVISIBLE);
        }
        // Set on every bind because rows are recycled; otherwise a reused row would keep the
        // previous sticker's icons.
        holder.eyeIcon.setImageResource(sticker.visible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);
        holder.imgLock.setImageResource(sticker.locked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
        // New listeners are made on each bind so each holds this row's sticker; they replace those
        // of the row's previous sticker.
        holder.eyeIcon.setOnClickListener(new EyeToggleClickListener(this, holder, sticker));
        holder.imgLock.setOnClickListener(new StickerLockClickListener(this, holder, sticker));
        holder.imgDrag.setOnTouchListener(new ItemTouchDownListener2(this, holder));
        holder.itemView.setOnLongClickListener(new LongClickListener(this, holder));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time rather than captured at bind, because rows can move after
                // binding. NO_POSITION means the row is being removed or the layout is not yet
                // updated, so the tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(items.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
