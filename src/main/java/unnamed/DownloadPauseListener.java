/*
 * Connects the pause event, which DownloadRequest delivers on the main thread, to the owning
 * fragment's download dialog.
 */
package unnamed;

/**
 * A paused track download cannot go on from the dialog, so the dialog is closed.
 */
public class DownloadPauseListener implements PauseListener {
    public final ObCategoryMusicListFragment owner;

    public DownloadPauseListener(ObCategoryMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPause() {
        owner.dismissDownloadDialog();
    }
}
