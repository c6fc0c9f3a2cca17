package unnamed;

import android.view.View;

/**
 * Told by the recordings list when a recording is opened and when the list has changed size.
 */
public interface ListStateListener {
    /** A recording was tapped: uri is its file path, duration its stored duration text. */
    void startAudioEditor3(View itemView, String uri, String songTitle, String duration);

    /** itemCount is the count before the change, so 1 means the list has just become empty. */
    void onListStateChanged(View view, long itemCount, String uri, String songTitle);
}
