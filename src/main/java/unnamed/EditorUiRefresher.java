package unnamed;

/**
 * Runs on the UI thread when an undo step starts being recorded: the undo and redo buttons are
 * brought in line with the stacks (the redo stack is about to be cleared).
 */
public class EditorUiRefresher implements Runnable {
    public final EditorFragment editor;

    public EditorUiRefresher(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (editor.isAdded()) {
            editor.updateUndoRedoButtons();
        }
    }
}
