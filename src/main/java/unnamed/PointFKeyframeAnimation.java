/*
 * Interpolates a PointF between a keyframe's start and end points, letting an attached value
 * callback override the result.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimation extends ListSourceBase<PointF> {

    public final PointF reusablePoint = new PointF();

    public PointFKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override public PointF getValueInternal(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;

        if (this.valueCallback != null) {
            PointF value = this.valueCallback
                    .getValueInternal(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint,
                            keyframeProgress, getInterpolatedProgress(), progress);
            // A null from the callback falls through to the built-in interpolation.
            if (value != null) {
                return value;
            }
        }

        // y is start plus progress times the span, so start 10, end 30 and progress 0.25 give 15.
        // The same PointF is overwritten and returned on every call, so callers must copy it to
        // keep a value.
        reusablePoint.set(
                MathUtils.lerp(endPoint.x, startPoint.x, keyframeProgress, startPoint.x),
                (endPoint.y - startPoint.y) * keyframeProgress + startPoint.y);

        return reusablePoint;
    }
}
