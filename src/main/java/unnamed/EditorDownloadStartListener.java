package unnamed;

/**
 * The background video of an export starts (or resumes) downloading: the editor's wait dialog is
 * shown while it loads.
 */
public class EditorDownloadStartListener implements StartOrResumeListener {
    public final EditorFragment editor;

    public EditorDownloadStartListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onStartOrResume() {
        editor.showLoadingMessage("Downloading video...");
    }
}
