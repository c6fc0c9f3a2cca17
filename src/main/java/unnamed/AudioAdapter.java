/*
 * Backs the song list of the music tab with two lists: the screen's full list, kept as given, and
 * a list of the rows currently shown, which filter rebuilds on each query. Binding reads only the
 * shown list, so positions always index into it. Taps and filter results both go out through the
 * single ListStateListener, which the screen sets after construction.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Songs of the "my music" tab (title, artist, duration). originalList is the screen's own list of
 * every song; filteredList holds the rows shown, which filter narrows by title or artist. A tap on
 * a row goes to the listener, and so does a filter that leaves no rows (as item count 1) or some
 * (as 0).
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {

    public final Activity activity;
    public final ArrayList<AudioItem> originalList;
    /**
     * Starts as a copy of all songs, so every song shows before the first search.
     */
    public final ArrayList<AudioItem> filteredList = new ArrayList<>();
    /**
     * May stay null; taps and filter results are then dropped.
     */
    public ListStateListener listener;

    public AudioAdapter(Activity activity, ArrayList<AudioItem> songs) {
        this.activity = activity;
        this.originalList = songs;
        filteredList.addAll(songs);
    }

    public void filter(String query) {
        // Null and blank queries both become empty, which matches every song; for example "  Rock
        // " becomes "rock".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        filteredList.clear();
        for (AudioItem item : originalList) {
            // Title and album name are tested case-insensitively with the same default locale as
            // the query; a null field never matches and never fails.
            if (q.isEmpty() || contains(item.getTitle(), q) || contains(item.getAlbum_name(), q)) {
                filteredList.add(item);
            }
        }
        // The whole list is redrawn, since any number of rows may have come or gone.
        notifyDataSetChanged();
        if (listener != null) {
            // The raw query is passed on, not the trimmed one; the second argument is 1 when no
            // song matched and 0 otherwise.
            listener.onListStateChanged(null, filteredList.isEmpty() ? 1 : 0, null, query);
        }
    }

    private static boolean contains(String text, String lowerQuery) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiopick_item_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AudioItem item = filteredList.get(position);
        holder.titleView.setText(item.getTitle() != null ? item.getTitle() : "");
        String artist = item.getAlbum_name();
        holder.albumView.setText(artist != null ? artist : "");
        // An empty artist line is removed from the layout rather than left blank, so the title and
        // duration close up.
        holder.albumView.setVisibility(artist == null || artist.isEmpty() ? View.GONE : View.VISIBLE);
        // The duration is already formatted by the screen's media store query.
        holder.durationView.setText(item.getDuration() != null ? item.getDuration() : "");
        // A new listener is set on every bind so it captures this position's song, not the song an
        // earlier bind gave the recycled holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The song's data path, title and already formatted duration go to the screen,
                    // which opens its editor.
                    listener.startAudioEditor3(v, item.getData(), item.getTitle(), item.getDuration());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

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
