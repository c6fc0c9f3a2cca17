/*
 * Builds each chip in code, not from a layout: a TextView whose padding, radius and margins are
 * scaled by screen density, and whose background style depends on the adapter-wide type.
 * onBindViewHolder sets the chip's text and a click listener that looks up tagClickListener only
 * when tapped. The listener can therefore be set or replaced after the rows are bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A row of stock video tags as rounded chips. A tap hands the tag to tagClickListener. Type 0
 * chips (search suggestions) are filled, type 1 chips (tags of one video) are outlined.
 */
public class StockTagAdapter extends RecyclerView.Adapter<StockTagAdapter.TagHolder> {

    public final Context context;
    public final ArrayList<String> tags;
    public final int type;
    public TagSelectCallback tagClickListener;

    public StockTagAdapter(Context context, ArrayList<String> tags, int type) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.tags = tags != null ? tags : new ArrayList<String>();
        this.type = type;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are written in dp and turned into px with density. For example, at density 2.0 the
        // horizontal padding is 24 px and the vertical padding is 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(context);
        int padH = Math.round(12 * density);
        int padV = Math.round(6 * density);
        chip.setPadding(padH, padV, padH, padV);
        chip.setGravity(Gravity.CENTER);
        // This setTextSize overload takes sp, so the text follows the user's font scale.
        chip.setTextSize(13);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * density);
        // type belongs to the whole adapter, so every chip in one list has the same style; any
        // value other than 0 gets the outlined style.
        if (type == 0) {
            background.setColor(0xFF2196F3);
            chip.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            // The outline is one dp, rounded to whole pixels; at density 1.5 it becomes 2 px.
            background.setStroke(Math.round(density), 0xFF2196F3);
            chip.setTextColor(0xFF2196F3);
        }
        chip.setBackground(background);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side gets 4 dp, so two neighbouring chips sit 8 dp apart.
        int margin = Math.round(4 * density);
        params.setMargins(margin, margin, margin, margin);
        chip.setLayoutParams(params);
        return new TagHolder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        // tag is final so the anonymous listener keeps this row's text. Holders are reused, so
        // each bind sets a new listener.
        final String tag = tags.get(position);
        holder.textView.setText(tag);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before any listener is set do nothing.
                if (tagClickListener != null) {
                    tagClickListener.onTagSelected(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TagHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
