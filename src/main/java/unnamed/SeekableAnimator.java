/*
 * Animator whose ValueAnimator runs for 350 ms with accelerate-decelerate easing and passes each
 * frame to a SeekableAnimatorUpdateListener built from this object. seekTo places that animator at
 * a fraction of animationDuration, and it needs the animator to be a ValueAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SeekableAnimator extends BaseAnimator {
    public int fromIndex = -1, toIndex = -1;
    public SizeHolder seekHelper = new SizeHolder();
    public SeekableAnimator(AnimationHost.AnimationHostBuilder builder) {
        super(builder);
    }

    @Override
    public Animator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SeekableAnimatorUpdateListener(this));
        return animator;
    }
    /**
     * The IntEvaluator makes the holder produce whole numbers between fromIndex and toIndex, for
     * example 0 to 4 gives 0, 1, 2, 3, 4 across the run.
     */
    public final PropertyValuesHolder createIntHolder(String property, int fromIndex, int toIndex) {
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(property, fromIndex, toIndex);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }


   public BaseAnimator seekTo(float progressRatio) {
      // Before an animator exists, the call does nothing and just returns this.
      if (animator != null) {
        // The fraction is scaled and truncated: 0.5 with an animationDuration of 350 gives a play
        // time of 175 ms.
        long playTime = (long) (progressRatio * SeekableAnimator.this.animationDuration);
        // The jump is made only when the animator already has property values. Without them, the
        // position is left unchanged.
        if (((ValueAnimator) animator).getValues() != null && ((ValueAnimator) animator).getValues().length > 0) {
            ((ValueAnimator) animator).setCurrentPlayTime(playTime);
        }
      }
      // Returns itself so calls can be chained.
      return this;
    }
}
