/*
 * Blends a keyframe's start shape and end shape by progress and returns the result as an Android
 * Path. getValueInternal reuses a single ShapeData2 and a single Path on every call, so each
 * returned Path is overwritten by the next call. The curve list is sized to the smaller of the two
 * curve counts, and every point is interpolated linearly. The path is then rebuilt, with a
 * straight line wherever a segment's control points sit on its ends. The static
 * MathUtils.lastPoint tracks the previous vertex while the path is built.
 */
package unnamed;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class ShapeKeyframeAnimator extends BaseSource {
    public final Path path = new Path();
    public final ShapeData2 shapeResult = new ShapeData2();

    public ShapeKeyframeAnimator(List list) {
        super(list);
    }

    @Override
    public Object getValueInternal(Keyframe keyframeItem, float progress) {
        ShapeData2 startShapeData = (ShapeData2) keyframeItem.startValue;
        ShapeData2 endShapeData = (ShapeData2) keyframeItem.endValue;
        ShapeData2 shapeData = this.shapeResult;
        if (shapeData.initialPoint == null) {
            shapeData.initialPoint = new PointF();
        }

        // The result is closed if either the start shape or the end shape is closed.
        shapeData.closed = startShapeData.closed || endShapeData.closed;

        // A mismatch in curve counts is only logged, once; interpolation goes on over the shorter
        // list.
        if (startShapeData.curves.size() != endShapeData.curves.size()) {
            StringBuilder sb = new StringBuilder();

            sb.append("Curves must have the same number of control points. Shape 1: ");
            sb.append(startShapeData.curves.size());
            sb.append("\tShape 2: ");
            sb.append(endShapeData.curves.size());

            Logger2.warnOnce(sb.toString());
        }

        // For example, 4 start curves and 3 end curves give a length of 3, so the result holds 3
        // curves and the fourth start curve is ignored.
        int length = Math.min(startShapeData.curves.size(), endShapeData.curves.size());

        // The reused curve list grows with new CubicCurveData or is trimmed from the end until it
        // matches length. Existing objects are kept, so nothing is allocated while the counts stay
        // the same.
        if (shapeData.curves.size() < length) {
            for (int i = shapeData.curves.size(); i < length; i++) {
                shapeData.curves.add(new CubicCurveData());
            }
        } else if (shapeData.curves.size() > length) {
            int i = shapeData.curves.size() - 1;
            while (i >= length) {
                List<CubicCurveData> list = shapeData.curves;
                list.remove(list.size() - 1);
                i--;
            }
        }

        PointF startPointF = startShapeData.initialPoint;
        PointF endPointF = endShapeData.initialPoint;

        // lerp returns start + (end - start) * progress; x going from 10 to 30 at progress 0.25
        // gives 15.
        float value = MiscUtils.lerp(startPointF.x, endPointF.x, progress);

        float value2 = MiscUtils.lerp(startPointF.y, endPointF.y, progress);

        if (shapeData.initialPoint == null) {
            shapeData.initialPoint = new PointF();
        }

        shapeData.initialPoint.set(value, value2);

        // Each curve's three points are written into the existing result objects. The indices do
        // not depend on each other, so the reverse loop order does not change the result.
        for (int i2 = shapeData.curves.size() - 1; i2 >= 0; i2--) {
            CubicCurveData cubicCurveData = startShapeData.curves.get(i2);
            CubicCurveData cubicCurveData2 = endShapeData.curves.get(i2);

            PointF vertex = cubicCurveData.getControlPoint1();
            PointF controlIn = cubicCurveData.getControlPoint2();
            PointF controlOut = cubicCurveData.getVertex();

            PointF vertex2 = cubicCurveData2.getControlPoint1();
            PointF controlIn2 = cubicCurveData2.getControlPoint2();
            PointF controlOut2 = cubicCurveData2.getVertex();

            CubicCurveData cubicCurveData3 = shapeData.curves.get(i2);

            float value3 = MiscUtils.lerp(vertex.x, vertex2.x, progress);

            float value4 = MiscUtils.lerp(vertex.y, vertex2.y, progress);

            cubicCurveData3.getControlPoint1().set(value3, value4);

            CubicCurveData cubicCurveData4 = shapeData.curves.get(i2);

            float value5 = MiscUtils.lerp(controlIn.x, controlIn2.x, progress);

            float value6 = MiscUtils.lerp(controlIn.y, controlIn2.y, progress);

            cubicCurveData4.getControlPoint2().set(value5, value6);

            CubicCurveData cubicCurveData5 = shapeData.curves.get(i2);

            float value7 = MiscUtils.lerp(controlOut.x, controlOut2.x, progress);

            float value8 = MiscUtils.lerp(controlOut.y, controlOut2.y, progress);

            cubicCurveData5.getVertex().set(value7, value8);
        }

        ShapeData2 shape = this.shapeResult;


        Path path2 = this.path;
        // The same Path is returned on every call, so the previous frame's contours have to be
        // cleared first.
        path2.reset();

        PointF moveTo = shape.initialPoint;
        path2.moveTo(moveTo.x, moveTo.y);

        // lastPoint starts at the initial point, so the first segment's straight-line test
        // compares against it.
        MathUtils.lastPoint.set(moveTo.x, moveTo.y);

        for (int i3 = 0; i3 < shape.curves.size(); i3++) {
            CubicCurveData cubicCurveData6 = shape.curves.get(i3);

            PointF vertex3 = cubicCurveData6.getControlPoint1();
            PointF controlIn3 = cubicCurveData6.getControlPoint2();
            PointF controlOut3 = cubicCurveData6.getVertex();
            // When controlPoint1 equals the previous vertex and controlPoint2 equals this
            // segment's vertex, the curve is a straight line, so lineTo is used in place of
            // cubicTo.
            if (vertex3.equals(MathUtils.lastPoint) && controlIn3.equals(controlOut3)) {
                path2.lineTo(controlOut3.x, controlOut3.y);
            } else {
                path2.cubicTo(vertex3.x, vertex3.y, controlIn3.x, controlIn3.y, controlOut3.x, controlOut3.y);
            }

            MathUtils.lastPoint.set(controlOut3.x, controlOut3.y);
        }
        // Closing adds a segment back to the initial point.
        if (shape.closed) {
            path2.close();
        }


        return this.path;
    }
}
