/*
 * Each frame, copies the animator's current value into the view's progress field as a Float and
 * asks the view to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedView view;

    public AnimatorUpdateHandler(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.progress = (Float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
