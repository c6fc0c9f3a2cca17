package unnamed;

/**
 * The export's video download was cancelled: the wait dialog closes and the export state is
 * cleared, so the next save starts over.
 */
public class EditorDownloadCancelListener implements OnCancelListener {
    public final EditorFragment editor;

    public EditorDownloadCancelListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel() {
        editor.exportState = 0;
        editor.hideProgressBar();
    }
}
