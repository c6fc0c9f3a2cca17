/*
 * Runs when a fragment's animator finishes. It closes the view transition on the container and,
 * when the fragment still held an animator and the view is no longer a child of the container,
 * asks the manager to move the fragment to its post-animation state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Moves the fragment to its post-animation state once the animation ends, unless its view is still attached. */
public class FragmentTransitionListener extends AnimatorListenerAdapter {

    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;
    public final FragmentManagerImpl manager;
    public FragmentTransitionListener(FragmentManagerImpl manager, ViewGroup container, View view, Fragment fragment) {
        this.manager = manager;
        this.container = container;
        this.view = view;
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        // The container first ends the transition it kept open for this view, so the view is
        // released before the state change below.
        container.endViewTransition(view);
        Animator fragmentAnimator = this.fragment.getAnimator();

        // The animator is cleared before moving state, so the fragment no longer reports an
        // animation in progress. If it was already null, the state move is skipped.
        this.fragment.setAnimator(null);
        if (fragmentAnimator != null && container.indexOfChild(view) < 0) {
            // The fragment supplies its own target state. The remaining arguments are fixed.
            manager.moveToState(this.fragment, this.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }

}
