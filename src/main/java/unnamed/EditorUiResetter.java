package unnamed;

/**
 * Runs on the UI thread after a background save finished: the wait indicator goes away and the
 * undo and redo buttons and the layer list show the saved state.
 */
public class EditorUiResetter implements Runnable {
    public final EditorFragment editor;

    public EditorUiResetter(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (editor.isAdded()) {
            editor.hideProgressBar();
            editor.refreshEditor();
        }
    }
}
