/*
 * Layer callback whose only role is to carry the editor fragment for long-press drag handling.
 */
package unnamed;

public class ListenerAdapter implements LayerAdapter.LayerCallback {
    public final EditorFragment delegate;

    public ListenerAdapter(EditorFragment fragment) {
        this.delegate = fragment;
    }
}
