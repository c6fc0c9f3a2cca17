/*
 * A keyframe animation over ShapeData whose createAnimation passes its keyframes to a new
 * ShapeDataAnimation.
 */
package unnamed;

import java.util.List;

public class PathKeyframeAnimation  extends BaseKeyframeAnimation<ShapeData, ShapeData> {
    public PathKeyframeAnimation(List<SourceItem<ShapeData>> list) {
        super(list);
    }

    @Override
    public BaseSource<ShapeData, ShapeData> createAnimation() {
        return new ShapeDataAnimation(keyframes);
    }
}
