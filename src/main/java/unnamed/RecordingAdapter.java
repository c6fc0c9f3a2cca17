/*
 * Binds recording entries to list rows and opens the audio editor for a tapped row through
 * listStateListener. items is the very list the caller passed in, so filter changes that caller's
 * list in place; allItems is the adapter's own snapshot, taken at construction and by refresh, and
 * every filter starts from it. A caller that adds or removes recordings must call refresh before
 * filtering again, or the next filter rebuilds items from the old snapshot.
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
 * Rows of the recordings screen (title, duration, date). Works on the screen's own list; refresh
 * keeps a copy of it so filter can narrow the rows by title and an empty query brings all back.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ViewHolder> {

    /**
     * The rows on show; it is the same list object the caller passed in, and filter clears and
     * refills it.
     */
    public final List<AdConfigHelper> items;
    /**
     * The full set that filter starts from; only the constructor and refresh fill it.
     */
    public final List<AdConfigHelper> allItems = new ArrayList<>();
    public final Context context;
    /**
     * Set by the screen; while it is null, tapping a row does nothing.
     */
    public ListStateListener listStateListener;

    public RecordingAdapter(List<AdConfigHelper> items, Context context) {
        this.items = items;
        this.context = context;
        allItems.addAll(items);
    }

    /** Takes the current rows as the full set that filter works from. */
    public void refresh() {
        allItems.clear();
        allItems.addAll(items);
        notifyDataSetChanged();
    }

    /** Keeps the rows whose title contains the query (any case). */
    public void filter(String query) {
        // A null query counts as empty and shows every row; for example, "SONG" and "song" both
        // match the title "My song 2".
        String q = query == null ? "" : query.toLowerCase(Locale.getDefault());
        items.clear();
        for (AdConfigHelper recording : allItems) {
            String title = recording.getTitle();
            // A row with no title is shown only when the query is empty.
            if (q.isEmpty() || (title != null && title.toLowerCase(Locale.getDefault()).contains(q))) {
                items.add(recording);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item_recording, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AdConfigHelper recording = items.get(position);
        holder.titleView.setText(recording.getTitle() != null ? recording.getTitle() : "");
        holder.durationView.setText(recording.getDuration() != null ? recording.getDuration() : "");
        holder.dateView.setText(recording.getCreateTime() != null ? recording.getCreateTime() : "");
        // Each bind makes a new listener that captures this row's recording, so a recycled row
        // opens the item it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listStateListener != null) {
                    listStateListener.startAudioEditor3(v, recording.getData(), recording.getTitle(), recording.getDuration());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView titleView;
        public final TextView durationView;
        public final TextView dateView;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.audioCardRecording);
            titleView = itemView.findViewById(R.id.audioRecordingTitle);
            durationView = itemView.findViewById(R.id.audioRecordingDuration);
            dateView = itemView.findViewById(R.id.audioRecordingDate);
        }
    }
}
