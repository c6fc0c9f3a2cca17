/*
 * Per-frame listener that pushes a ring animator's value into its RingProgressDrawable, always
 * acting on the RingState it was built with.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Each frame of RingProgressDrawable's cycle: blends the ring's colour, moves its trims and
 * rotation to the animated fraction (0 to 1), and redraws.
 */
public class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RingProgressDrawable host;
    public final RingProgressDrawable.RingState state;

    public RingUpdateListener(RingProgressDrawable host, RingProgressDrawable.RingState state) {
        this.host = host;
        this.state = state;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        float fraction = (Float) animation.getAnimatedValue();
        host.interpolateColor(fraction, state);
        host.applyAnimationStep(fraction, state, false);
        // Colour and step are set first, so the redraw that invalidateSelf requests shows both.
        host.invalidateSelf();
    }
}
