/*
 * Animates an integer between two keyframes by linear interpolation at the given fraction. A value
 * callback, when set, can replace the result.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import android.graphics.PointF;

import java.util.List;

public class IntegerKeyframeAnimation extends ListSourceBase {
    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValueInternal(Keyframe keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    public int getIntValue(Keyframe<Integer> keyframe, float fraction) {
        int intValue;
        // Both ends are required; a keyframe with either one missing throws instead of
        // interpolating.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        LottieValueCallback valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer num = (Integer) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, fraction, getLinearProgress(), progress);
            // A null from the callback falls through to plain interpolation.
            if (num != null) {
                intValue = num.intValue();
                return intValue;
            }
        }
        // The keyframe caches its start and end as ints on first read.
        int i = keyframe.getStartValueInt();
        PointF point = MathUtils.lastPoint;
        // For example, start 10, end 30 and fraction 0.25 give 10 + 0.25 × 20 = 15. The cast
        // truncates toward zero, and fractions outside 0 to 1 extrapolate past the ends.
        return (int) ((fraction * (keyframe.getEndValueInt() - i)) + i);
    }
}
