/*
 * Resolves the tapped font's source and records it in static selection state (AppConstants,
 * FontFragment). It builds or reuses a Typeface and hands it to the editor, then redraws the
 * lists. A missing position, item or source stops the click before any state changes.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tap on one font of a family row: marks it as the selected font (family row and index in
 * AppConstants, its url in AppConstants.FONT) and applies it to the selected text sticker.
 */
public class FontVariantClickListener implements View.OnClickListener {
    public final FontVariantAdapter adapter;
    public final FontItem fontItem;
    public final RecyclerView.ViewHolder holder;

    public FontVariantClickListener(FontVariantAdapter fontVariantAdapter, FontItem item, RecyclerView.ViewHolder viewHolder) {
        this.adapter = fontVariantAdapter;
        this.fontItem = item;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        try {
            // The holder's current position is read at tap time, so a row that moved since binding
            // is still recorded correctly.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || fontItem == null) {
                return;
            }
            // A non-empty url wins over the local path. A font with neither is ignored.
            String fontPath = fontItem.getFontUrl() != null && !fontItem.getFontUrl().isEmpty() ? fontItem.getFontUrl() : fontItem.getFontPath();
            if (fontPath == null || fontPath.isEmpty()) {
                return;
            }
            // adapter.result is the outer row's holder. When it is absent the group index is -1.
            AppConstants.selectedGroupIndex = adapter.result != null ? adapter.result.getAdapterPosition() : -1;
            AppConstants.selectedFontIndex = position;
            AppConstants.FONT = fontPath;
            FontFragment.selectedFontUrl = fontPath;
            // A typeface already on the item is reused; otherwise the adapter loads one from
            // fontPath with its activity.
            Typeface typeface = fontItem.getTypeface() != null ? fontItem.getTypeface() : adapter.loadTypeface(adapter.activity, fontPath);
            if (adapter.editor != null) {
                ((EditorFragment) adapter.editor).applyFontToText(1, fontPath, typeface);
            }
            // The outer list redraws every family row, so the old selection is cleared too.
            if (adapter.recyclerView != null && adapter.recyclerView.getAdapter() != null) {
                adapter.recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
