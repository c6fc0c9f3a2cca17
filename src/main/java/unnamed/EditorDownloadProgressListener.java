package unnamed;

/**
 * Shows how far the export's video download is in the editor's wait dialog, once the size is
 * known.
 */
public class EditorDownloadProgressListener implements ProgressListener {
    public final EditorFragment editor;

    public EditorDownloadProgressListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        if (progress.totalBytes > 0) {
            int percent = (int) ((progress.currentBytes * 100) / progress.totalBytes);
            editor.showLoadingMessage("Downloading video... " + percent + "%");
        }
    }
}
