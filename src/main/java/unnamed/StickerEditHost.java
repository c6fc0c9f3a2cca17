package unnamed;

/**
 * The screen that hosts a sticker tool such as RotateFragment; the tool casts it back to its
 * screen (ObCShapeMainActivity) to reach the sticker view.
 */
public interface StickerEditHost {
}
