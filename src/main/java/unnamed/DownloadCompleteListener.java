package unnamed;

public class DownloadCompleteListener implements ProgressListener {
    public final ObCategoryMusicListFragment owner;

    public DownloadCompleteListener(ObCategoryMusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        // Percent done, truncated. For example, 512 of 2048 bytes gives 25; an unknown total gives 0.
        this.owner.updateDownloadProgress(downloadProgress.totalBytes > 0
                ? (int) ((downloadProgress.currentBytes * 100) / downloadProgress.totalBytes) : 0);
    }
}
