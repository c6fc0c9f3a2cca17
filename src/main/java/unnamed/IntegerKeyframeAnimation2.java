/*
 * Evaluates integer keyframes for an animation. getValueInternal boxes the result of
 * evaluateInteger, which lets a set valueCallback supply the value. Otherwise it hands the clamped
 * progress and both keyframe ends to BitmapUtils.blendColors.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.utils.MiscUtils;
import java.util.List;

public class IntegerKeyframeAnimation2 extends ListSourceBase {

    public IntegerKeyframeAnimation2(List<? extends Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public Object getValueInternal(Keyframe sourceItem, float keyframeProgress) {
        return Integer.valueOf(evaluateInteger(sourceItem, keyframeProgress));
    }

    public int evaluateInteger(Keyframe<Integer> keyframe, float keyframeProgress) {
        Integer endValue;
        Integer startValue = keyframe.startValue;
        // Either end being null throws, since both are unboxed below.
        if (startValue == null || (endValue = keyframe.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int intValue = startValue.intValue();
        int intValue2 = endValue.intValue();
        LottieValueCallback<Integer> valueCallback = this.valueCallback;
        // A callback that returns null falls back to the blend. It receives the keyframe's frames,
        // both ends, this keyframe's progress, the linear progress and the overall progress.
        if (valueCallback != null) {
            Integer callbackValue = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, Integer.valueOf(intValue), Integer.valueOf(intValue2), keyframeProgress, getLinearProgress(), this.progress);
            if (callbackValue != null) {
                return callbackValue.intValue();
            }
        }
        // Progress outside [0, 1] is clamped first, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
        return BitmapUtils.blendColors(MiscUtils.clamp(keyframeProgress, 0.0f, 1.0f), intValue, intValue2);
    }
}
