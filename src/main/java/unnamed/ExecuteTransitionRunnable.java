/*
 * Runs deferred shared-element work for a fragment transition: it calls the shared-element
 * start/end callbacks for the two fragments with the final flag false, then, when a shared-element
 * view exists, passes that view and the epicenter rect to the helper's getBoundsOnScreen.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ExecuteTransitionRunnable implements Runnable {

    public final Fragment fromFragment;
    public final Fragment toFragment;
    public final boolean isPop;
    public final ArrayMapCompat transitionInfo;
    public final View sharedElement;
    public final TransitionHost helper;
    public final Rect epicenter;

    public ExecuteTransitionRunnable(
            Fragment fromFragment, Fragment toFragment, boolean isPop, ArrayMapCompat transitionInfo,
            View sharedElement, TransitionHost helper, Rect epicenter) {
        super();
        this.fromFragment = fromFragment;
        this.toFragment = toFragment;
        this.isPop = isPop;
        this.transitionInfo = transitionInfo;
        this.sharedElement = sharedElement;
        this.helper = helper;
        this.epicenter = epicenter;
    }

    @Override
    public void run() {
        FragmentTransitionUtils.callSharedElementStartEnd(fromFragment, toFragment, isPop, transitionInfo, false);
        if (sharedElement != null) {
            // Skipped when there is no shared element, so the epicenter rect is not passed to the
            // helper at all.
            helper.getBoundsOnScreen(sharedElement, epicenter);
        }
    }
}
