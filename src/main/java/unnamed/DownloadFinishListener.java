/*
 * Listener for the background video download that an export waits on. Completion resolves the
 * local file into editor.currentPath, stores the overlay path, sets exportState to exportModeAudio
 * and continues through processVideoDuration. An error resets exportState to 0, hides the progress
 * bar and shows a snackbar.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * The export's background video finished downloading into folder/fileName: the editor takes the
 * local copy as its source and goes on with the export of the overlay image, as it does when the
 * file was already there. A failed download closes the wait dialog and reports it.
 */
public class DownloadFinishListener implements OnDownloadListener {
    public final EditorFragment editor;
    public final String folder;
    public final String fileName;
    public final String overlayPath;

    public DownloadFinishListener(EditorFragment editor, String folder, String fileName, String overlayPath) {
        this.editor = editor;
        this.folder = folder;
        this.fileName = fileName;
        this.overlayPath = overlayPath;
    }

    @Override
    public void onDownloadComplete() {
        // On completion, nothing happens if the activity or the fragment is gone.
        if (!ActivityUtils.isValid(editor.activity) || !editor.isAdded()) {
            return;
        }
        // folder and fileName are joined with "/": "videos" and "bg.mp4" give "videos/bg.mp4"
        // before resolvePath.
        editor.currentPath = FileUtils.resolvePath(folder + "/" + fileName);
        // isWatermarkRewardExpired holds the overlay image path during an export.
        editor.isWatermarkRewardExpired = overlayPath;
        editor.exportState = editor.exportModeAudio;
        editor.processVideoDuration(overlayPath);
    }

    @Override
    public void onError(DownloadError error) {
        editor.exportState = 0;
        editor.hideProgressBar();
        // The snackbar needs the save button as its anchor and an attached fragment.
        if (editor.saveButton != null && editor.isAdded()) {
            Snackbar.make(editor.saveButton, com.gifmaker.videobanner.animated.R.string.err_process_video, Snackbar.LENGTH_LONG).show();
        }
    }
}
