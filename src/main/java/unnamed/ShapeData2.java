/*
 * Shape path made of a start point, a closed flag and cubic curves. The full constructor copies
 * the given curves into this object's own list. The empty constructor leaves initialPoint null,
 * closed false and curves empty.
 */
package unnamed;

import com.airbnb.lottie.model.CubicCurveData;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData2 {
    public boolean closed;

    public PointF initialPoint;

    public final List<CubicCurveData> curves = new ArrayList<>();


    public ShapeData2(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves.addAll(curves);
    }

    public ShapeData2() {
    }

    @Override
    public String toString() {
        return "ShapeData{" +
                "numCurves=" +
                curves.size() +
                "closed=" +
                closed +
                '}';
    }

}
