/*
 * Copies each frame's ANIMATION_COORDINATE value into the holder's CoordinateData and passes that
 * same object on. The animator must carry an Integer under that name. A non-null listener must be
 * an AnimationValueManager for the cast to succeed.
 */
package unnamed;

import android.animation.ValueAnimator;

public class CoordinateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CoordinateHolder target;

    public CoordinateUpdateListener(CoordinateHolder target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CoordinateHolder holder = this.target;
        int coordinate = (Integer) animation.getAnimatedValue("ANIMATION_COORDINATE");
        CoordinateData data = holder.coordinateData;
        data.coordinate = coordinate;
        BaseAnimation.AnimationHostBuilder listener = holder.listener;
        if (listener != null) ((AnimationValueManager) listener).onValueUpdated(data);
    }
}
