/*
 * Keeps several copies of the font selection in step: selectedFontPath here, the globals
 * AppConstants.FONT and AppConstants.selectedFontIndex, and the adapter's selectedIndex. fonts is
 * filled by FontLoader on a new thread. putExtras or a tap then marks the chosen entry; a tap also
 * hands the font to the editor through listener. View references are dropped in onDestroyView and
 * the listener in onDetach, so code running after those points must expect null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;

/**
 * Grid of the fonts bundled in assets/fonts (the offline font list). FontLoader lists them in the
 * background and sets up the grid; a tap applies the font to the selected text sticker.
 */
public class ColorFragment extends BaseFragment2 {

    public Activity activity;
    public EditListener listener;
    public RecyclerView recyclerView;
    /**
     * Indexed by adapter position and read directly by the adapter, so any change to it needs a
     * notify call before the grid reflects it.
     */
    public final ArrayList<FontItem> fonts = new ArrayList<>();
    /**
     * Created in onViewCreated; null before that, which is why putExtras checks it.
     */
    public ListPresenterItem adapter;
    /** Font path of the selected text sticker; FontLoader marks the matching font. */
    public String selectedFontPath = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // An explicit "font_path" argument wins; otherwise the global AppConstants.FONT is taken
        // as the selected font.
        selectedFontPath = arguments != null && arguments.getString("font_path") != null ? arguments.getString("font_path") : AppConstants.FONT;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.text_asset_font_fragment, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.listAllFont);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        adapter = new ListPresenterItem();
        recyclerView.setAdapter(adapter);
        // The list and the global index are reset before loading starts, so a recreated view does
        // not keep a mark from the previous one.
        fonts.clear();
        AppConstants.selectedFontIndex = -1;
        new Thread(new FontLoader(this)).start();
    }

    /**
     * Re-reads the selected sticker's font (AppConstants.FONT) and marks it in the grid.
     */
    public void putExtras() {
        selectedFontPath = AppConstants.FONT != null ? AppConstants.FONT : "";
        // This is a linear search by path that yields -1 when no bundled font matches, which
        // clears every tint. For example, fonts [a, b, c] with FONT b gives index 1.
        int index = -1;
        for (int i = 0; i < fonts.size(); i++) {
            if (selectedFontPath.equals(fonts.get(i).getFontPath())) {
                index = i;
                break;
            }
        }
        // Written even when the adapter is gone, so the global index stays in step with
        // AppConstants.FONT.
        AppConstants.selectedFontIndex = index;
        if (adapter != null) {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
            // The list only scrolls when the font is found; with -1 it stays where it is.
            if (index >= 0 && recyclerView != null) {
                recyclerView.scrollToPosition(index);
            }
        }
    }

    public void onFontClicked(int position) {
        // A NO_POSITION (-1) from a holder being removed, or an index past the list, is ignored.
        if (position < 0 || position >= fonts.size()) {
            return;
        }
        FontItem fontItem = fonts.get(position);
        selectedFontPath = fontItem.getFontPath();
        // The global font and index are updated before the editor is told, so anything reading
        // AppConstants during applyFontToText sees the new choice.
        AppConstants.FONT = selectedFontPath;
        AppConstants.selectedFontIndex = position;
        adapter.selectedIndex = position;
        // A full rebind moves the tint from the old cell to the new one.
        adapter.notifyDataSetChanged();
        // listener is cast to EditorFragment, so it has to be one; the font is applied with 0 as
        // the first argument.
        if (listener != null) {
            ((EditorFragment) listener).applyFontToText(0, fontItem.getFontPath(), fontItem.getTypeface());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its cells; fonts is kept for the
            // next view.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a tap after detach does not reach the editor.
        listener = null;
    }

    /** Adapter of the font grid: each cell shows "Abc" in its font; the selected one is tinted. */
    public class ListPresenterItem extends RecyclerView.Adapter<ListPresenterItemHolder> {
        /**
         * Position of the tinted cell, or -1 for none; onFontClicked and putExtras set it together
         * with AppConstants.selectedFontIndex.
         */
        public int selectedIndex = -1;

        @Override
        public ListPresenterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_asset_font_item, parent, false);
            return new ListPresenterItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListPresenterItemHolder holder, int position) {
            FontItem fontItem = fonts.get(position);
            Typeface typeface = fontItem.getTypeface();
            // When getTypeface returns null, the TextView's typeface is left as it was.
            if (typeface != null) {
                holder.fontName.setTypeface(typeface);
            }
            // The colour is set on every bind, not only for the selected cell, so a recycled cell
            // loses an old tint.
            int color = position == selectedIndex ? R.color.editorSelectedFontColor : R.color.editorTabTextColor;
            holder.fontName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // correct after inserts or moves.
                    onFontClicked(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }

    public static class ListPresenterItemHolder extends RecyclerView.ViewHolder {
        public final TextView fontName;

        public ListPresenterItemHolder(View itemView) {
            super(itemView);
            fontName = (TextView) itemView.findViewById(R.id.txtFontName);
        }
    }
}
