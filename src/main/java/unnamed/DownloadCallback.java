/*
 * OnDownloadListener for one paid-font file of a ShapeConfig. Completion sets the progress to 100
 * and reports the file ready; an error reports it not ready. Both go through onFontFileReady.
 */
package unnamed;

/**
 * Completion listener of one paid-font file: on success the file is counted as ready; on error it is counted as failed.
 */
public class DownloadCallback implements OnDownloadListener {
    public final ShapeConfig fragment;
    public final String dirPath;
    public final String fileName;

    public DownloadCallback(ShapeConfig shapeConfig, String fontPath, String fontFile) {
        this.fragment = shapeConfig;
        this.dirPath = fontPath;
        this.fileName = fontFile;
    }

    @Override
    public void onDownloadComplete() {
        // A detached fragment is not updated on completion.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateProgress(100);
        fragment.onFontFileReady(true);
    }

    @Override
    public void onError(DownloadError error) {
        // The error is logged even when the fragment is no longer attached.
        BitmapUtils.logDebug();
        if (fragment.isAdded()) {
            fragment.onFontFileReady(false);
        }
    }
}
