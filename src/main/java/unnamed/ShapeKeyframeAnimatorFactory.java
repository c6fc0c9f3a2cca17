/*
 * Keeps a list of ShapeValue keyframes and builds a new ShapeValueAnimation over them each time
 * newInstance is called.
 */
package unnamed;

import java.util.List;

public class ShapeKeyframeAnimatorFactory extends KeyframeAnimationBase<ShapeValue, ShapeValue> {

    public ShapeKeyframeAnimatorFactory(List<SourceItem<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseSource newInstance() {
        return new ShapeValueAnimation(keyframes);
    }
}
