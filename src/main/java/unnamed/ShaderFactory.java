/*
 * Factory for three-stop horizontal linear gradients.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Builds the gradients of the recording wave line.
 */
public class ShaderFactory {

    /** A horizontal gradient over the given width: start colour, middle colour, end colour. */
    public static Shader createGradient(float width, int startColor, int middleColor, int endColor) {
        // Stops at 0, 0.5 and 1 of the width. With width 200 the colours sit at x 0, 100 and 200,
        // and CLAMP repeats the end colours beyond that range.
        return new LinearGradient(0f, 0f, width, 0f, new int[]{startColor, middleColor, endColor},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }
}
