/*
 * Adapter over a list it shares with the screen: filter clears that list and refills it from the
 * allItems snapshot, so the screen must call onDataChanged after changing the list itself. Rows
 * show title, text and update time. A tap and each filter run go to one listener, with their
 * meaning carried in the arguments.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Saved texts of the text-to-speech tab (title, start of the text, last change). Works on the
 * screen's own list; onDataChanged keeps a copy of it so filter can narrow the rows by title or
 * text. The text-to-speech screen reads the two ListStateListener calls as: onListStateChanged =
 * a text was tapped (row id, text, title), startAudioEditor3 = the filter left "true" (no rows) or
 * "false".
 */
public class TtsTextAdapter extends RecyclerView.Adapter<TtsTextAdapter.ViewHolder> {

    /**
     * The screen's own list object, not a copy, so filtering changes what the screen sees as well.
     */
    public final List<TtsTextFile> items;
    /**
     * The unfiltered rows that filter works from; they are refreshed only here and in
     * onDataChanged.
     */
    public final List<TtsTextFile> allItems = new ArrayList<>();
    public final Context context;
    public ListStateListener listener;

    public TtsTextAdapter(List<TtsTextFile> items, Context context) {
        this.items = items;
        this.context = context;
        // The constructor takes the starting snapshot; later changes to items are not seen until
        // onDataChanged.
        allItems.addAll(items);
    }

    /** Takes the current rows as the full set that filter works from. */
    public void onDataChanged() {
        // If this is not called after the screen reloads items, the next filter brings back the
        // old rows.
        allItems.clear();
        allItems.addAll(items);
    }

    public void filter(String query) {
        // A null query becomes empty, and an empty query keeps every row. The query is trimmed and
        // lower-cased with the default locale, so " Hello " becomes "hello".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        items.clear();
        for (TtsTextFile file : allItems) {
            // Case-insensitive substring match on title or text: "hello" matches a title of "Say
            // HELLO".
            if (q.isEmpty() || contains(file.getTitle(), q) || contains(file.getData(), q)) {
                items.add(file);
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            // The raw query, not the trimmed one, is passed on, with whether the list is now empty
            // as the text "true" or "false".
            listener.startAudioEditor3(null, query, String.valueOf(items.isEmpty()), "filter");
        }
    }

    private static boolean contains(String text, String lowerQuery) {
        // A null title or text never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiopick_item_tts_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TtsTextFile file = items.get(position);
        // Null fields are shown as empty text rather than passed to setText.
        holder.titleView.setText(file.getTitle() != null ? file.getTitle() : "");
        holder.textView.setText(file.getData() != null ? file.getData() : "");
        holder.timeView.setText(file.getUpdateTime() != null ? file.getUpdateTime() : "");
        // The listener field is read at click time, so a listener set after binding still gets the
        // tap.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Null text is sent as ""; the title is passed as it is and may be null.
                    listener.onListStateChanged(v, file.getId(), file.getData() != null ? file.getData() : "", file.getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView rowView;
        public final TextView titleView;
        public final TextView textView;
        public final TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.audiopickCardTts);
            titleView = itemView.findViewById(R.id.audiopickTtsTitle);
            textView = itemView.findViewById(R.id.audiopickTtsText);
            timeView = itemView.findViewById(R.id.audiopickTtsTime);
        }
    }
}
