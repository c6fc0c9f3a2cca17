/*
 * Runs an action a single time just before the view's next draw. register adds the instance as
 * both a pre-draw and an attach-state listener; the first pre-draw or a detach removes both
 * registrations, so a detached view never runs the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action once, right before the view is next drawn, then unregisters itself.
 */
public final class PreDrawOnce implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View view;
    public final Runnable action;
    /**
     * The observer the listener was registered on; refreshed when the view is re-attached.
     */
    public ViewTreeObserver observer;

    public PreDrawOnce(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static PreDrawOnce register(View view, Runnable action) {
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        PreDrawOnce r = new PreDrawOnce(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(r);
        view.addOnAttachStateChangeListener(r);
        return r;
    }

    public void unregister() {
        // A stored observer that is no longer alive can't remove listeners, so the view's current
        // observer is used instead.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        unregister();
        action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Re-attaching can give the view a new observer, which unregister must target.
        this.observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unregister();
    }
}
