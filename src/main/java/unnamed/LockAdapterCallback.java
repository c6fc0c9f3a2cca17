/*
 * Connects the layer list's lock callback to an EditorFragment; StickerLockClickListener reaches
 * that fragment's stickerView through manager.
 */
package unnamed;

public class LockAdapterCallback implements LayerAdapter.Callback {

    public final EditorFragment manager;

    public LockAdapterCallback(EditorFragment editorFragment) {
        this.manager = editorFragment;
    }
}
