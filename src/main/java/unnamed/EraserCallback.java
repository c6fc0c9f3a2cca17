package unnamed;

/**
 * The eraser screen's brush settings receiver (size or wand threshold, cursor offset), held by the
 * eraser menus. EraserFragment implements it; the menus cast it back to EraserFragment to call
 * setBrushValue and setBrushOffset.
 */
public interface EraserCallback {
}
