/*
 * Cancel callback of a track download that tells ObCategoryMusicListFragment to dismiss its
 * download dialog.
 */
package unnamed;

/**
 * Closes the track download dialog once the download has been cancelled.
 */
public class DownloadCancelListener implements OnCancelListener {
    public final ObCategoryMusicListFragment owner;

    public DownloadCancelListener(ObCategoryMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.dismissDownloadDialog();
    }
}
