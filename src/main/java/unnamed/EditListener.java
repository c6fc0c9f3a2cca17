package unnamed;

/**
 * The editor that a text or sticker tool fragment reports to. The tools hold it under this type and
 * cast it to the editor fragment that implements it (EditorFragment) to call the editor's methods.
 */
public interface EditListener {
}
