package unnamed;

import com.airbnb.lottie.value.Keyframe;
import android.graphics.Path;

import java.util.List;

/**
 * Keyframe animation over shape data; the value it produces comes from a new ShapeKeyframeAnimator.
 */
public class PathKeyframeAnimation2 extends BaseKeyframeAnimation<ShapeData2, Path> {

    public PathKeyframeAnimation2(List<Keyframe<ShapeData2>> keyframes) {
        super(keyframes);
    }

    @Override public BaseSource<ShapeData2, Path> createAnimation() {
        // Builds a new animation over the same keyframe list on each call.
        return new ShapeKeyframeAnimator(keyframes);
    }
}
