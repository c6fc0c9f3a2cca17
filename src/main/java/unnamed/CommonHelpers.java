/*
 * Holds only static helpers; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Small arithmetic shared by the interpolators.
 */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /**
     * The point at fraction of the way from start to end, measured from base:
     * (end - start) * fraction + base. With base == start this is the plain linear interpolation
     * that KeyframeInterpolator uses between two keyframes.
     */
    public static float lerp(float end, float start, float fraction, float base) {
        // For example, end 10, start 2, fraction 0.25 and base 2 give 8 * 0.25 + 2 = 4.
        return (end - start) * fraction + base;
    }
}
