/*
 * Maps an animation's elapsed fraction to an eased value on a cubic Bézier curve that runs from
 * (0,0) to (1,1) through the two given control points. getInterpolation first solves x(t) = input
 * for the curve parameter t by Newton's method, then returns y at that t.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    public PointF startPoint;
    public PointF endPoint;
    public PointF cubicCoeff;
    public PointF quadraticCoeff;
    public PointF linearCoeff;

    public CubicBezierInterpolator(double startX, double startY, double endX, double endY) {
        this(new PointF((float) startX, (float) startY), new PointF((float) endX, (float) endY));
    }

    private CubicBezierInterpolator(PointF start, PointF end) {
        cubicCoeff = new PointF();
        quadraticCoeff = new PointF();
        linearCoeff = new PointF();

        // Only the x coordinates are range-checked, so the y values may lie outside [0, 1] and
        // make the curve overshoot.
        if (start.x < 0 || start.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (end.x < 0 || end.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        this.startPoint = start;
        this.endPoint = end;
    }

    @Override
    public float getInterpolation(float x) {
        float t = x;
        // Runs at most 13 Newton steps starting from t = x, stopping early once |x(t) - x| <
        // 0.001; otherwise the last t is used as it stands.
        for (int i = 1; i < 14; i++) {
            // These are the Horner-form coefficients of x(t); for example, start.x = 0.25 and
            // end.x = 0.25 give linear 0.75, quadratic -0.75 and cubic 1, so x(1) = 1.
            linearCoeff.x = 3.0f * startPoint.x;
            quadraticCoeff.x = 3.0f * (endPoint.x - startPoint.x) - linearCoeff.x;
            cubicCoeff.x = 1.0f - linearCoeff.x - quadraticCoeff.x;
            float value = ((cubicCoeff.x * t + quadraticCoeff.x) * t + linearCoeff.x) * t - x;
            if (Math.abs(value) < 0.001) {
                break;
            }
            // Newton step t -= f(t) / f'(t), where f'(t) = 3c·t² + 2b·t + a.
            t = t - (value / ((cubicCoeff.x * 3.0f * t + quadraticCoeff.x * 2.0f) * t + linearCoeff.x));
        }
        linearCoeff.y = 3.0f * startPoint.y;
        quadraticCoeff.y = 3.0f * (endPoint.y - startPoint.y) - linearCoeff.y;
        cubicCoeff.y = 1.0f - linearCoeff.y - quadraticCoeff.y;
        return (((cubicCoeff.y * t) + quadraticCoeff.y) * t + linearCoeff.y) * t;
    }
}
