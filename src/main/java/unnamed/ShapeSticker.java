/*
 * Wrapper that exposes a BaseSticker's matrix and its angle as a float.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * The sticker being transformed in the shape-crop sticker view, as a tool sees it: its matrix is
 * the sticker's own (changes apply to the sticker), and its angle is in degrees.
 */
public class ShapeSticker {

    public final BaseSticker sticker;
    public final Matrix matrix;

    public ShapeSticker(BaseSticker sticker) {
        this.sticker = sticker;
        // The same Matrix object, not a copy, so any change a tool makes to it moves the sticker.
        this.matrix = sticker.matrix;
    }

    public float getCurrentAngle() {
        // Narrowed to float, since the sticker's angle is returned as a double.
        return (float) sticker.getCurrentAngle();
    }
}
