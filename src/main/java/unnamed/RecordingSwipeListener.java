/*
 * Keeps a reference to the recordings screen, given at construction, for the swipe callback type
 * that screen defines.
 */
package unnamed;

/**
 * Ties the swipe-to-delete callback of the recordings list to its screen.
 */
public class RecordingSwipeListener implements RecordAudioFragment.ItemSwipeListener {
    public final RecordAudioFragment fragment;

    public RecordingSwipeListener(RecordAudioFragment fragment) {
        this.fragment = fragment;
    }
}
