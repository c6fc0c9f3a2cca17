/*
 * Runnable that, when run, asks the editor fragment kept in the holder to refresh its undo and
 * redo buttons.
 */
package unnamed;

public class DelayedCallRunnable implements Runnable {
    public final EditorFragment.Holder holder;

    public DelayedCallRunnable(EditorFragment.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        EditorFragment editorFragment = this.holder.editor;
        float undoRedoAvailableTimesStamp = EditorFragment.scale;
        editorFragment.updateUndoRedoButtons();
    }
}
