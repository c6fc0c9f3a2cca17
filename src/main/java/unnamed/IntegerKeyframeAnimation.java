package unnamed;

import android.graphics.PointF;

import java.util.List;

public class IntegerKeyframeAnimation extends ListSourceBase {
    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(SourceItem keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    /**
     * Linear interpolation between the keyframe's start and end ints, e.g. 10 to 20 at fraction
     * 0.25 gives 12.
     */
    public int getIntValue(SourceItem<Integer> keyframe, float fraction) {
        int intValue;
        // Both ends are required, even when a value callback is set.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback valueCallback = this.valueCallback;
        // A non-null callback result overrides interpolation; a null result falls through to the
        // default.
        if (valueCallback != null) {
            Integer num = (Integer) valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, fraction, getKeyframeProgress(), progress);
            if (num != null) {
                intValue = num.intValue();
                return intValue;
            }
        }
        // 784923401 marks a value that has not been cached yet
        if (keyframe.cachedStartValue == 784923401) {
            keyframe.cachedStartValue = keyframe.startValue.intValue();
        }
        int i = keyframe.cachedStartValue;
        if (keyframe.cachedEndValue == 784923401) {
            keyframe.cachedEndValue = keyframe.endValue.intValue();
        }
        PointF point = PointUtils.sharedPoint;
        // The cast truncates toward zero, so 12.9 becomes 12.
        return (int) ((fraction * (keyframe.cachedEndValue - i)) + i);
    }
}
