/*
 * Fills a RecyclerView with one row per FontItem, each row a TextView that shows the font name in
 * that font's own typeface. onBindViewHolder marks a row as selected only when the parent
 * font-family holder's position equals AppConstants.selectedGroupIndex and the row's position
 * equals AppConstants.selectedFontIndex. Typefaces are loaded lazily through loadTypeface and
 * stored on the FontItem, so later binds reuse them. In portrait the first and last rows get a
 * 20dp edge margin. Each click goes to a FontVariantClickListener built from the adapter, the item
 * and the holder.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

public class FontVariantAdapter extends RecyclerView.Adapter {

    public RecyclerView recyclerView;

    /**
     * Holder of the font-family row that owns this list. onBindViewHolder compares its adapter
     * position with AppConstants.selectedGroupIndex.
     */
    public FontFragment.FontFamilyAdapter.FontListViewHolder result;

    public ArrayList<FontItem> fonts;

    public Activity activity;

    public boolean isPortrait = true;

    public EditListener editor;

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView fontNameView;

        public FontViewHolder(View view) {
            super(view);
            this.fontNameView = view.findViewById(R.id.txtFontName);
        }
    }

    public FontVariantAdapter(Activity activity, ArrayList<FontItem> arrayList, RecyclerView recyclerView, FontFragment.FontFamilyAdapter.FontListViewHolder fontListViewHolder) {
        this.activity = activity;

        this.fonts = arrayList;

        this.recyclerView = recyclerView;

        this.result = fontListViewHolder;

        activity.getAssets();

        Resources resources = activity.getResources();

        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. The orientation is read only once,
        // here, so a later rotation does not change isPortrait for this adapter.
        if (resources.getConfiguration().orientation != 1) {
            this.isPortrait = false;
        }
    }

    public final Typeface loadTypeface(Context context, String str) {
        try {
            if (str.startsWith("fonts/")) {
                FontManager sharedInstance = FontManager.getInstance();

                if (sharedInstance.assets == null) {
                    sharedInstance.assets = context.getAssets();
                }

                return Typeface.createFromAsset(sharedInstance.assets, str);
            }
            return Typeface.createFromFile(str.replace("file://", ""));
        } catch (Throwable th) {
            th.printStackTrace();

            return Typeface.DEFAULT;
        }
    }

    /**
     * Only views whose layout params support margins are changed; any other view is left as it is.
     * requestLayout makes the new margins take effect.
     */
    public final void setMargins2(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            marginLayoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;

        FontItem fontItem = this.fonts.get(position);

        // Both the group and the index have to match. A row at the selected index inside a
        // different font family keeps the normal tab colour.
        if (this.result.getAdapterPosition() == AppConstants.selectedGroupIndex) {
            if (AppConstants.selectedFontIndex == position) {
                fontViewHolder.fontNameView.setTextColor(ContextCompat.getColor(this.activity, R.color.editorSelectedFontColor));
            } else {
                fontViewHolder.fontNameView.setTextColor(ContextCompat.getColor(this.activity, R.color.editorTabTextColor));
            }
        } else {
            fontViewHolder.fontNameView.setTextColor(ContextCompat.getColor(this.activity, R.color.editorTabTextColor));
        }

        // A typeface cached on the item is reused. Otherwise it is loaded and stored on the item,
        // and because loadTypeface falls back to Typeface.DEFAULT, a font that fails to load is
        // cached as the default typeface.
        try {
            if (fontItem.getTypeface() != null) {
                fontViewHolder.fontNameView.setTypeface(fontItem.getTypeface());
            } else {
                Typeface loadTypeface = loadTypeface(this.activity, fontItem.getFontUrl());
                if (loadTypeface != null) {
                    fontViewHolder.fontNameView.setTypeface(loadTypeface);
                    fontItem.setTypeface(loadTypeface);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (this.isPortrait) {
            fontViewHolder.fontNameView.setText(fontItem.getFontName());

            // 20dp converted to pixels; at a density of 2.0 this gives 40.
            int dpToPx = Math.round(this.activity.getResources().getDisplayMetrics().density * 20.0f);

            // a single item gets both margins, so it is checked before first and last
            if (position == 0 && position == this.fonts.size() - 1 && fontViewHolder.fontNameView.getVisibility() == View.VISIBLE) {
                setMargins2(fontViewHolder.fontNameView, 0, dpToPx, 0, dpToPx);
            } else if (position == 0 && fontViewHolder.fontNameView.getVisibility() == View.VISIBLE) {
                setMargins2(fontViewHolder.fontNameView, 0, dpToPx, 0, 0);
            } else if (position == this.fonts.size() - 1 && fontViewHolder.fontNameView.getVisibility() == View.VISIBLE) {
                setMargins2(fontViewHolder.fontNameView, 0, 0, 0, dpToPx);
            } else {
                // Middle rows are set back to zero because a recycled holder may still carry an
                // edge margin from an earlier position.
                setMargins2(fontViewHolder.fontNameView, 0, 0, 0, 0);
            }
        }

        // A new listener is set on every bind, so a recycled row does not keep the handler of the
        // item it showed before.
        fontViewHolder.itemView.setOnClickListener(new FontVariantClickListener(this, fontItem, fontViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(StringUtils.inflate(parent, R.layout.card_font_item, parent, false));
    }
}
