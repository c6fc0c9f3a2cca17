/*
 * RecyclerView adapter over a list owned by the caller: it reads that same list object and, when
 * filtering, rewrites it. A second list, allItems, is the snapshot that filter rebuilds from, so
 * the caller must call refreshState after changing items, or a later filter brings back stale
 * rows. Binding fills the title, album and duration and attaches a click listener built from this
 * adapter and the row's item.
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
 * Rows of the "my downloads" tab (title, album, duration). Works on the screen's own list;
 * refreshState keeps a copy of it so filter can narrow the rows by title and an empty query brings
 * all back. A tap on a row goes to the listener (through ShareClickListener).
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy: filter clears and refills it, so the caller sees the filtered
     * rows too.
     */
    public final List<AudioItem> items;
    /**
     * Snapshot taken in the constructor and by refreshState; filter only reads it.
     */
    public final List<AudioItem> allItems = new ArrayList<>();
    public final Context context;
    public ListStateListener listener;

    public MusicAdapter(List<AudioItem> items, Context context) {
        this.items = items;
        this.context = context;
        allItems.addAll(items);
    }

    /** Takes the current rows as the full set that filter works from. */
    public void refreshState() {
        // Replaces rather than appends, so calling it twice does not duplicate rows.
        allItems.clear();
        allItems.addAll(items);
    }

    /** Keeps the rows whose title contains the query (any case). */
    public void filter(String query) {
        // Null counts as an empty query, which keeps every row; both sides are lower-cased with
        // the default locale, so "ROCK" matches "Rock Song".
        String q = query == null ? "" : query.toLowerCase(Locale.getDefault());
        // The rows are rebuilt from allItems each time rather than narrowed from the current ones,
        // so a shorter query widens the list again.
        items.clear();
        for (AudioItem item : allItems) {
            String title = item.getTitle();
            // An item with a null title appears only for the empty query.
            if (q.isEmpty() || (title != null && title.toLowerCase(Locale.getDefault()).contains(q))) {
                items.add(item);
            }
        }
        // Whole-list refresh, since any number of rows may have come or gone.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiopick_item_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AudioItem item = items.get(position);
        // A null title or album shows as empty text, so a recycled row never keeps the previous
        // row's text.
        holder.titleView.setText(item.getTitle() != null ? item.getTitle() : "");
        String album = item.getAlbum_name();
        holder.albumView.setText(album != null ? album : "");
        // The album line takes no space when there is nothing to show.
        holder.albumView.setVisibility(album == null || album.isEmpty() ? View.GONE : View.VISIBLE);
        // The stored duration is in milliseconds; shown as mm:ss.
        holder.durationView.setText(PermissionUtils.formatDuration(item.getDuration()));
        // A new listener is made on each bind, so a recycled view always acts on the item it now
        // shows.
        holder.cardView.setOnClickListener(new ShareClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per holder; binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView titleView;
        public final TextView albumView;
        public final TextView durationView;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.audiopickCardMusic);
            titleView = itemView.findViewById(R.id.audiopickMusicTitle);
            albumView = itemView.findViewById(R.id.audiopickMusicAlbum);
            durationView = itemView.findViewById(R.id.audiopickMusicDuration);
        }
    }
}
