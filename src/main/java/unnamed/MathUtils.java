/*
 * Holds one shared pen point and one interpolation helper; both are static, so every caller in the
 * process shares the same lastPoint.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Shared drawing state and arithmetic for Lottie's animations: the pen position while a shape's
 * curves are turned into a path (a curve that starts at the pen and ends at its own control point
 * is drawn as a line), and interpolation between two values.
 */
public final class MathUtils {
    public static final PointF lastPoint = new PointF();

    private MathUtils() {}

    /** The step from b to a, taken the given fraction of the way, added to offset. */
    public static float lerp(float a, float b, float fraction, float offset) {
        // With offset equal to b this is plain interpolation between b and a, e.g. lerp(10, 4,
        // 0.5, 4) = (10 - 4) * 0.5 + 4 = 7; fraction 0 gives offset and fraction 1 gives a - b +
        // offset.
        return (a - b) * fraction + offset;
    }
}
