package unnamed;

/**
 * The eraser screen's editor as the tool menu (EraserMenuFragment2) sees it: the menu casts it back
 * to EraserFragment to switch the brush mode, redraw and reset.
 */
public interface EditorCallback2 {
}
