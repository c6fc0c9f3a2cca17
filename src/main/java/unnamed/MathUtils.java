package unnamed;

import android.graphics.PointF;

/**
 * Shared drawing state: the pen position while a shape's curves are turned into a path, so that
 * a curve that starts at the pen and ends at its own control point can be drawn as a line.
 */
public final class MathUtils {
    public static final PointF lastPoint = new PointF();

    private MathUtils() {}
}
