/*
 * Keeps a ring progress drawable's per-cycle state in step with its animator. Each repeat finishes
 * the current step, saves the ring's trims and rotation as the start of the next cycle, and moves
 * to the next colour. onAnimationStart clears the rotation offset that repeats build up.
 */
package unnamed;

import android.animation.Animator;

public class ProgressAnimatorListener
        implements Animator.AnimatorListener
{
    public final RingProgressDrawable host;
    public final RingProgressDrawable.RingState state;

    public ProgressAnimatorListener(RingProgressDrawable drawable, RingProgressDrawable.RingState ringState)
    {
        host = drawable;
        state = ringState;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {

    }

    @Override
    public void onAnimationEnd(Animator animator)
    {

    }

    @Override
    public void onAnimationRepeat(final Animator animation)
    {
        // Applying progress 1.0 first makes the saved values the ones at the very end of the
        // cycle.
        host.applyAnimationStep(1.0F, state, true);
        final RingProgressDrawable.RingState state1 = state;
        state1.startTrimBefore = state1.startTrim;
        state1.endTrimBefore = state1.endTrim;
        state1.rotationBefore = state1.ringRotation;
        // Wraps around the colours: with three colours, index 2 moves to 0. An empty colours array
        // makes this modulo throw.
        state1.setColorIndex((state1.colorIndex + 1) % state1.colors.length);

        // A pending completion restarts the animator at 1332 ms and hides the arrow, instead of
        // adding to rotationOffset.
        if (host.completingCycle)
        {
            host.completingCycle = false;
            animation.cancel();
            animation.setDuration(1332);
            animation.start();
            state.setShowArrow(false);
            return;
        }
        else
        {
            host.rotationOffset += 1;
            return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        host.rotationOffset = 0.0F;
    }
}
