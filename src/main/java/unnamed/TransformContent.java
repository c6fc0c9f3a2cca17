/*
 * Runtime node built from ShapeData. It creates three float animations from the shape's first,
 * second and third values, registers each with the ChooseOptions passed in, and subscribes to all
 * three. When any of them reports a change, onValuesChanged forwards the notice to every listener
 * in its own list, so dependents subscribe here rather than to each animation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TransformContent implements NamedNode, Animation2.AnimationListener {
    public final boolean hidden;
    public final ShapeData.ShapeType shapeType;

    public final List<Animation2.AnimationListener> listeners = new ArrayList<>();
    public final Animation2<?, Float> firstAnimation;
    public final Animation2<?, Float> secondAnimation;
    public final Animation2<?, Float> thirdAnimation;

    public TransformContent(ChooseOptions effectiveAnimationDrawable, ShapeData shapeData) {
        hidden = shapeData.hidden;
        shapeType = shapeData.type;
        firstAnimation = shapeData.firstValue.createAnimation();
        secondAnimation = shapeData.secondValue.createAnimation();
        thirdAnimation = shapeData.thirdValue.createAnimation();
        effectiveAnimationDrawable.addAnimation(firstAnimation);
        effectiveAnimationDrawable.addAnimation(secondAnimation);
        effectiveAnimationDrawable.addAnimation(thirdAnimation);
        firstAnimation.listeners.add(this);
        secondAnimation.listeners.add(this);
        thirdAnimation.listeners.add(this);
    }

    @Override
    public void onValuesChanged() {
        int i = 0;
        // Because size() is re-read on each pass, a listener added during the loop is still
        // reached, and no ConcurrentModificationException can arise as it would with an iterator.
        while (i < listeners.size()) {
            listeners.get(i).onValuesChanged();
            i++;
        }
    }

    @Override
    public void connect(List<NamedNode> nodes, List<NamedNode> otherNodes) {

    }
}
