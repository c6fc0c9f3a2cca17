/*
 * Maps input in 0..1 through evenly spaced keyframe values, blending linearly between neighbours
 * and clamping outside the range.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class KeyframeInterpolator implements Interpolator {
    public final float[] keyframes;
    public final float   segmentSize;

    public KeyframeInterpolator(float[] keyframes) {
        this.keyframes   = keyframes;
        // At least two keyframes are needed; with one, segmentSize would be 1 divided by 0.
        this.segmentSize = 1.0f / (keyframes.length - 1);
    }

    @Override
    public float getInterpolation(float value) {
        if (value >= 1.f) return 1.f;
        if (value <= 0.f) return 0.f;

        final int   lastKeyframe   = keyframes.length - 1;
        // For 5 keyframes and input 0.6: lastKeyframe 4, index 2, segmentSize 0.25, so
        // unitInSegment is (0.6 − 0.5) / 0.25 = 0.4.
        final int   keyframe       = Math.min((int) (value * lastKeyframe), lastKeyframe - 1);
        final float unitInSegment  = (value - (keyframe * segmentSize)) / segmentSize;

        return CommonHelpers.lerp(keyframes[keyframe + 1], keyframes[keyframe], unitInSegment, keyframes[keyframe]);
    }
}
