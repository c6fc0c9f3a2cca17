package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * Keyframe animation over shape data; the value it produces comes from a new ShapePathAnimation.
 */
public class PathKeyframeAnimation2 extends BaseKeyframeAnimation<ShapeData, Path> {

    public PathKeyframeAnimation2(List<SourceItem<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override public BaseSource<ShapeData, Path> createAnimation() {
        // Builds a new animation over the same keyframe list on each call.
        return new ShapePathAnimation(keyframes);
    }
}
