/*
 * Download callback bound to one FreeFontFragment and one target file; both outcomes reach the
 * fragment only while it is still attached.
 */
package unnamed;

/**
 * Completion listener of one free-font file: the file is counted as downloaded, or as failed on
 * an error.
 */
public class FontDownloadListener implements OnDownloadListener {
    public final FreeFontFragment fragment;
    public final String dirPath;
    public final String fileName;

    public FontDownloadListener(FreeFontFragment freeFontFragment, String filePath, String fileName) {
        this.fragment = freeFontFragment;
        this.dirPath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        // A detached fragment gets no updates, since its views and activity may be gone.
        if (!fragment.isAdded()) {
            return;
        }
        BitmapUtils.formatPath(dirPath + "/" + fileName);
        // Reports 100 before counting the file as done.
        fragment.updateProgress(100);
        fragment.onFontDownloaded(true);
    }

    @Override
    public void onError(DownloadError error) {
        BitmapUtils.logDebug();
        // Failure is counted only while attached, like success.
        if (fragment.isAdded()) {
            fragment.onFontDownloaded(false);
        }
    }
}
