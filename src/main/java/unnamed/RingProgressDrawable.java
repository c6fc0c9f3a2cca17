/*
 * Draws an animated circular progress ring: a stroked arc whose ends and rotation follow an
 * endlessly repeating 0-to-1 animator, with an optional arrowhead at the arc's end. All geometry
 * and paint live in a RingState. applyAnimationStep turns an animation fraction into trim and
 * rotation values in that state, and draw reads them back. start either finishes a visible arc
 * first or begins a fresh cycle, and stop resets everything to an empty ring.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RingProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator MATERIAL_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * With a single colour, the blend in interpolateColor goes from black to black.
     */
    public static final int[] DEFAULT_COLORS = new int[]{
            Color.BLACK
    };

    public Resources resources;

    public final RingState state;

    /**
     * Degrees applied to the whole canvas around the centre of the bounds in draw;
     * applyAnimationStep sets it and stop zeroes it.
     */
    public float rotation;

    public Animator animator;

    /**
     * Added to the animation fraction before the fraction is scaled to degrees in
     * applyAnimationStep.
     */
    public float rotationOffset;

    /**
     * Selects the shrink-to-end branch of applyAnimationStep; start sets it when an arc was still
     * visible.
     */
    public boolean completingCycle;

    public RingProgressDrawable(Context context) {
        resources = context.getResources();

        state = new RingState();
        // Colours must be assigned before setColorIndex, which reads colors[index] and would fail
        // on a null array.
        state.colors = DEFAULT_COLORS;
        state.setColorIndex(0);
        state.strokeWidth = 2.5f;
        state.arcPaint.setStrokeWidth(2.5f);
        invalidateSelf();

        // A single 0-to-1 animation restarts forever with linear timing; the easing is applied
        // separately by MATERIAL_INTERPOLATOR in applyAnimationStep.
        ValueAnimator ringAnimation = ValueAnimator.ofFloat(0, 1);
        ringAnimation.addUpdateListener(new RingUpdateListener(this, state));
        ringAnimation.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimation.setRepeatMode(ValueAnimator.RESTART);
        ringAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        ringAnimation.addListener(new ProgressAnimatorListener(this, state));
        animator = ringAnimation;
    }

    public void applyAnimationStep(float factor, RingState ringState, boolean angleStep) {
        // In the completing branch the colour blends toward the next entry while startTrim slides
        // up to 0.01 turn short of the fixed endTrim, so the arc shrinks toward its end. For
        // example, trims of 0.2 and 0.6 before the run give startTrim 0.2 + (0.59 - 0.2) * 0.5 =
        // 0.395 at factor 0.5.
        if (completingCycle) {
            interpolateColor(factor, ringState);
            // One more than the number of whole 0.8 steps in rotationBefore: a rotationBefore of
            // 1.0 gives floor(1.25) + 1 = 2.
            float rotationBefore = (float) (Math.floor(ringState.rotationBefore / 0.8f) + 1f);
            float startBefore = ringState.startTrimBefore;
            float endBefore = ringState.endTrimBefore;
            float minEndTrim = endBefore - 0.01f;
            ringState.startTrim = startBefore + (minEndTrim - startBefore) * factor;
            ringState.endTrim = endBefore;
            float ringRotation = ringState.rotationBefore;
            ringState.ringRotation = StringUtils.interpolate(rotationBefore, ringRotation, factor, ringRotation);

        } else if (factor != 1 || angleStep) {

            float rotationBefore = ringState.rotationBefore;
            float startTrim;
            float endTrim;
            // In the first half startTrim stays put while endTrim grows from 0.01 to 0.80 turn
            // ahead of it, eased by the interpolator on factor / 0.5.
            if (factor < 0.5f) {
                float interpolatedRelativeTime = MATERIAL_INTERPOLATOR.getInterpolation(factor / 0.5f);
                startTrim = ringState.startTrimBefore;
                endTrim = 0.79f * interpolatedRelativeTime + 0.01f + startTrim;
            } else {
                float interpolatedRelativeTime = MATERIAL_INTERPOLATOR.getInterpolation((factor - 0.5f) / 0.5f);
                endTrim = ringState.startTrimBefore + 0.79f;
                startTrim = endTrim - (0.79f * (1.0f - interpolatedRelativeTime) + 0.01f);
            }

            // Ring rotation advances by up to 0.21 turn across one cycle.
            float rotationAdjustment = 0.20999998f * factor;

            // Canvas rotation in degrees: factor 0.5 with offset 0 gives 108 degrees, and a full
            // cycle adds 216.
            float newRotation = (factor + rotationOffset) * 216.0f;

            // Apply transformations
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.ringRotation = rotationBefore + rotationAdjustment;
            rotation = newRotation;
        }
    }

    public final void setSizeParameters(float centerRadius, float strokeWidth,
                                   float arrowWidth, float arrowHeight) {
        final RingState ringState = state;
        // Sizes arrive in dp and are multiplied by the display density, so at density 2 a stroke
        // of 3 becomes 6 px. Arrow sizes are truncated to whole pixels.
        final float strokeWidthEffective = strokeWidth * resources.getDisplayMetrics().density;
        ringState.strokeWidth = strokeWidthEffective;
        ringState.arcPaint.setStrokeWidth(strokeWidthEffective);
        ringState.centerRadius = centerRadius * resources.getDisplayMetrics().density;
        ringState.setColorIndex(0);
        ringState.arrowWidth = (int) (arrowWidth * resources.getDisplayMetrics().density);
        ringState.arrowHeight = (int) (arrowHeight * resources.getDisplayMetrics().density);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        canvas.save();
        // The whole ring, arrow included, turns by rotation; the matching restore is the last
        // statement of draw.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        final RingState ringState = state;
        final RectF rectF = ringState.bounds;
        // Half the side of the arc's square. A centerRadius of 0 or less instead fits the ring
        // inside the bounds, leaving room for half of the larger of the scaled arrow width and the
        // stroke.
        float inset2 = ringState.centerRadius + (ringState.strokeWidth / 2f);
        if (ringState.centerRadius <= 0) {
            inset2 = Math.min(bounds.width(), bounds.height()) / 2f -
                    Math.max((ringState.arrowWidth * ringState.arrowScale) / 2f, ringState.strokeWidth / 2f);
        }

        // Update the rectangle in cache
        rectF.set(bounds.centerX() - inset2, bounds.centerY() - inset2,
                bounds.centerX() + inset2, bounds.centerY() + inset2);

        // Trims and ring rotation are in turns, so multiplying by 360 gives degrees: startTrim
        // 0.1, endTrim 0.4 and ringRotation 0.05 give a start of 54 and a sweep of 108.
        float startAngle = (ringState.startTrim + ringState.ringRotation) * 360.0f;
        float sweepAngle = ((ringState.endTrim + ringState.ringRotation) * 360.0f) - startAngle;
        ringState.arcPaint.setColor(ringState.currentColor);
        ringState.arcPaint.setAlpha(ringState.alpha);

        float inset1 = ringState.strokeWidth / 2f;
        // The circle is drawn stroke/2 inside the arc rectangle, and the inset is then undone so
        // that the arc uses the full square.
        rectF.inset(inset1, inset1);

        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2f, ringState.circlePaint);

        float inset = -inset1;
        rectF.inset(inset, inset);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, ringState.arcPaint);


        if (ringState.showArrow) {
            Path path = ringState.arrowPath;
            if (path == null) {
                ringState.arrowPath = new Path();
                ringState.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.reset();
            }

            final float radius = Math.min(rectF.width(), rectF.height()) / 2f;
            float tmpPathOrigin = (ringState.arrowWidth * (ringState.arrowScale)) / 2f;
            ringState.arrowPath.moveTo(0, 0);
            ringState.arrowPath.lineTo(ringState.arrowWidth * (ringState.arrowScale), 0);
            ringState.arrowPath.lineTo((ringState.arrowWidth * (ringState.arrowScale)) / 2f,
                    (ringState.arrowHeight * ringState.arrowScale));
            // The triangle is scaled by arrowScale and centred horizontally on the ring's right
            // edge, stroke/2 below the centre line. The canvas is then turned to the arc's end
            // angle so the arrow sits at the end of the arc.
            ringState.arrowPath.offset((rectF.centerX() + radius) - tmpPathOrigin, rectF.centerY() + (ringState.strokeWidth / 2f));
            ringState.arrowPath.close();

            ringState.arrowPaint.setColor(ringState.currentColor);
            ringState.arrowPaint.setAlpha(ringState.alpha);
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, rectF.centerX(), rectF.centerY());
            canvas.drawPath(ringState.arrowPath, ringState.arrowPaint);
            canvas.restore();
        }

        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return state.alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the arc paint receives the filter; the arrow and circle paints keep their own.
        state.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void interpolateColor(float animOffset, RingState state) {
        // For the first 75% of the cycle the colour is the current entry. The last 25% blends each
        // ARGB channel linearly toward the next entry, wrapping to index 0 after the last one. For
        // example, factor 0.875 gives progress 0.5, and a channel going from 0 to 255 becomes 0 +
        // (int)(0.5 * 255) = 127.
        if (animOffset <= 0.75f) {
            state.currentColor = state.colors[state.colorIndex];
        } else {
            float progressInSlice = ((animOffset) - 0.75f) / (1f - 0.75f);
            int startIntValue = state.colors[state.colorIndex];
            int endIntValue = state.colors[(state.colorIndex + 1) % state.colors.length];

            int startAlpha = (startIntValue >> 24) & 0xff;
            int startRed = (startIntValue >> 16) & 0xff;
            int startGreen = (startIntValue >> 8) & 0xff;
            int startBlue = startIntValue & 0xff;

            int endAlpha = (endIntValue >> 24) & 0xff;
            int endRed = (endIntValue >> 16) & 0xff;
            int endGreen = (endIntValue >> 8) & 0xff;
            int endBlue = endIntValue & 0xff;

            state.currentColor = (startAlpha + (int) (progressInSlice * (endAlpha - startAlpha))) << 24 |
                    (startRed + (int) (progressInSlice * (endRed - startRed))) << 16 |
                    (startGreen + (int) (progressInSlice * (endGreen - startGreen))) << 8 |
                    (startBlue + (int) (progressInSlice * (endBlue - startBlue)));
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        animator.cancel();
        // The current trims and rotation are snapshotted as the before values that both branches
        // animate from.
        state.startTrimBefore = state.startTrim;
        state.endTrimBefore = state.endTrim;
        state.rotationBefore = state.ringRotation;
        // A visible arc first gets a 666 ms completing run; an empty arc is zeroed and starts a
        // full 1332 ms cycle.
        if (state.endTrim != state.startTrim) {
            completingCycle = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            state.setColorIndex(0);
            state.startTrimBefore = state.endTrimBefore = state.rotationBefore = state.startTrim =
                    state.endTrim = state.ringRotation = 0f;

            animator.setDuration(1332L);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Returns to the initial state: no canvas rotation, no arrow, the first colour and all
        // trims at zero.
        animator.cancel();
        rotation = 0;
        state.setShowArrow(false);
        state.setColorIndex(0);
        state.startTrimBefore = state.endTrimBefore = state.rotationBefore = state.startTrim =
                state.endTrim = state.ringRotation = 0f;

        invalidateSelf();
    }

    public void setSizeType(final int type) {
        // Type 0 picks the larger dp set, and any other value picks the smaller one.
        if (type == 0) {
            setSizeParameters(11f, 3f, 12f, 6f);
        } else {
            setSizeParameters(7.5f, 2.5f, 10f, 5f);
        }
        invalidateSelf();
    }

    /*===================================================================================*
     * RING STATE CLASS.
     *===================================================================================*/

    public static class RingState {
        /**
         * Mutable drawing state shared with the animation listeners. bounds is recomputed on each
         * draw, trims and ringRotation are fractions of a turn, and the before fields hold their
         * values from the last start.
         */
        public final RectF bounds;
        public final Paint arcPaint;
        public final Paint arrowPaint;
        public final Paint circlePaint;

        public int[] colors;
        public int colorIndex;
        public int currentColor;

        public float startTrim;
        public float endTrim;
        public float ringRotation;

        public float strokeWidth;
        public float startTrimBefore;
        public float endTrimBefore;
        public float rotationBefore;

        public boolean showArrow;
        public Path arrowPath;
        public float arrowScale;
        public int alpha;
        public float centerRadius;
        public int arrowWidth;
        public int arrowHeight;

        public RingState() {
            bounds = new RectF();

            arcPaint = new Paint();
            arrowPaint = new Paint();
            circlePaint = new Paint();

            startTrim = 0f;
            endTrim = 0f;
            ringRotation = 0f;
            strokeWidth = 5.0f;
            arrowScale = 1f;
            alpha = 255;

            // The arc is a stroked, antialiased outline with square caps, the arrow is filled, and
            // the background circle is transparent.
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);

            circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * The index must lie within colors, otherwise the array read throws.
         */
        public void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

        public void setShowArrow(boolean enabled) {
            if (showArrow != enabled) {
                showArrow = enabled;
            }
        }
    }

}
