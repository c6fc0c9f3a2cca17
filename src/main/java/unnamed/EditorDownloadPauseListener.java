package unnamed;

/**
 * The export's video download was paused: the wait dialog says so until it resumes.
 */
public class EditorDownloadPauseListener implements PauseListener {
    public final EditorFragment editor;

    public EditorDownloadPauseListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onPause() {
        editor.showLoadingMessage("Download paused");
    }
}
