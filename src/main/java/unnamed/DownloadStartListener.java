/*
 * Runs on the main thread when DownloadRequest delivers its start event, and resets the owning
 * fragment's progress display to 0.
 */
package unnamed;

/**
 * Shows the track download dialog's progress from zero once bytes start to arrive.
 */
public class DownloadStartListener implements StartOrResumeListener {
    public final ObCategoryMusicListFragment owner;

    public DownloadStartListener(ObCategoryMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartOrResume() {
        owner.updateDownloadProgress(0);
    }
}
