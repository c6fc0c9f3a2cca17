/*
 * Feeds a RecyclerView of colour swatches loaded once from the colors.json asset and marks one
 * swatch as selected. The constructor fills colors, selectColor moves the selected index, and
 * onBindViewHolder paints each row from these fields. Every bound row gets a click listener that
 * holds this adapter and its holder. The selected row's outer card uses selectedBackground and all
 * other rows use defaultBackground.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView recyclerView;
    public ArrayList<Integer> colors = new ArrayList<>();
    public View selectedView;
    /**
     * -1 means no swatch is selected; it stays -1 until selectColor finds a match.
     */
    public int selectedIndex = -1;
    public int defaultBackground;
    public int selectedBackground;
    public OnColorSelectedListener listener;

    public ColorPickerAdapter(Context context, OnColorSelectedListener listener, int defaultBackground, int selectedBackground) {
        this.listener = listener;
        this.defaultBackground = defaultBackground;
        this.selectedBackground = selectedBackground;
        try {
            // Expects an object with a "colors" array whose entries each carry an "rgb" string.
            JSONObject colorJsonObject = new JSONObject(BitmapUtils.readAssetAsString(context, "colors.json"));
            JSONArray colorsList = colorJsonObject.getJSONArray("colors");
            if (colorsList != null) {
                for (int i = 0; i < colorsList.length(); i++) {
                    String rgbValue = colorsList.getJSONObject(i).getString("rgb");
                    // Color.parseColor takes strings such as "#FF0000" and throws on any other
                    // format.
                    colors.add(Color.parseColor(rgbValue));
                }
            }
        } catch (Throwable ey) {
            ey.printStackTrace();
        }
    }

    /**
     * Returns the colour's position, or -1 if it is absent. It does not notify the adapter, so the
     * caller must refresh rows before the highlight moves.
     */
    public int selectColor(int color) {
        selectedView = null;
        // indexOf compares Integer values and returns the first match, so a colour listed twice
        // always selects its earlier position.
        selectedIndex = colors.indexOf(color);
        return selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's root layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coll_card_color_picker, null);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderInstance, final int position) {
        ColorViewHolder holder = (ColorViewHolder) holderInstance;
        holder.color = colors.get(position);
        holder.colorCard.setCardBackgroundColor(holder.color);
        // Rows are recycled, so both branches must set a background; otherwise a reused row would
        // keep an old highlight.
        if (selectedIndex == position) {
            holder.colorContainer.setCardBackgroundColor(selectedBackground);
        } else {
            holder.colorContainer.setCardBackgroundColor(defaultBackground);
        }
        // A new listener is created on every bind, so it always refers to the holder's current
        // colour.
        holder.itemView.setOnClickListener(new ColorItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The attached RecyclerView is kept in a public field.
        this.recyclerView = recyclerView;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color, int position);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorContainer;
        public CardView colorCard;
        public int color;

        public ColorViewHolder(View v) {
            super(v);
            colorCard = (CardView) v.findViewById(R.id.color_picker_view);
            colorContainer = (CardView) v.findViewById(R.id.layColor);
        }
    }

}
