/*
 * Bridges the platform Animatable2 callback to plain overridable methods: subclasses override
 * onAnimationStart and onAnimationEnd, and getPlatformCallback supplies the platform object that
 * forwards each event to them.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class AnimationCallbackWrapper {

    public Animatable2.AnimationCallback mPlatformCallback;

    /**
     * Built on first call and cached, so register and unregister calls receive the same callback
     * instance.
     */
    public Animatable2.AnimationCallback getPlatformCallback() {
        if (mPlatformCallback == null) {
            mPlatformCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    AnimationCallbackWrapper.this.onAnimationStart(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    AnimationCallbackWrapper.this.onAnimationEnd(drawable);
                }
            };
        }
        return mPlatformCallback;
    }

    public AnimationCallbackWrapper() {
    }

    public void onAnimationStart(Drawable drawable) {
    }

    public void onAnimationEnd(Drawable drawable) {
    }

}
