/*
 * Keeps the keyframe list as given, without copying or sorting it. Each subclass builds the
 * BaseSource that animates between those keyframes.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * An animatable value of a Lottie model: its keyframes, from which {@link #createAnimation()}
 * builds a running animation.
 */
public abstract class BaseKeyframeAnimation<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseKeyframeAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseSource<V, O> createAnimation();
}
