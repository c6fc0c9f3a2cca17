package unnamed;

public class DownloadCompleteListener implements ProgressListener {
    public final ObCategoryMusicListFragment owner;

    public DownloadCompleteListener(ObCategoryMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        // Percent done, truncated. For example, 512 of 2048 bytes gives 25.
        this.owner.updateDownloadProgress(
                (int) ((downloadProgress.currentBytes * 100) / downloadProgress.totalBytes));
    }
}
