/*
 * Keeps only the fragment reference given at construction; the interface it implements is declared
 * inside MyDownloadAudioFragment.
 */
package unnamed;

/**
 * Ties the swipe-to-delete handler of the "my downloads" tab to its screen, whose list and adapter
 * the handler edits.
 */
public class FragmentSwipeListener implements MyDownloadAudioFragment.SwipeListener {
    public final MyDownloadAudioFragment fragment;

    public FragmentSwipeListener(MyDownloadAudioFragment fragment) {
        this.fragment = fragment;
    }
}
