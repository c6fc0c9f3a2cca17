/*
 * Drives the trimmer's position marker from a running ValueAnimator. Each frame's animated value
 * becomes the left margin of one shared LayoutParams object, which is then reapplied to the marker
 * view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Moves the trimmer's play-position marker: each animation step becomes its left margin.
 */
public class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoTrimmerView trimmerView;
    public final FrameLayout.LayoutParams layoutParams;

    public PositionUpdateListener(VideoTrimmerView trimmerView, FrameLayout.LayoutParams layoutParams) {
        this.trimmerView = trimmerView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an integer animator such as ValueAnimator.ofInt; any other value type
        // throws ClassCastException here.
        layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
        // Setting the same params object again is what makes the view request a new layout with
        // the changed margin.
        trimmerView.positionIcon.setLayoutParams(layoutParams);
    }
}
