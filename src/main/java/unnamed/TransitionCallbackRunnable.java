/*
 * A deferred step that finishes a fragment transition's shared-element setup when run. It maps the
 * shared elements through the callback and adds the mapped views and the extra view to
 * sharedElementViews. It then configures the in and out fragments and, if a transition object
 * exists, sets the entering views and the epicenter. Because it mutates the lists it was given,
 * those lists are shared with whoever built the runnable.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class TransitionCallbackRunnable implements Runnable {
    public final TransitionUtils.TransitionCallback callback;
    public final ArrayList enteringViews;
    public final boolean isPop;
    public final View view;
    public final TransitionHost transitionImpl;
    public final ArrayMap sharedElements;
    public final Object transitionArg;
    public final Rect rect;
    public final ArrayList sharedElementViews;
    public final Fragment outFragment;
    public final Object transition;
    public final Fragment inFragment;

    /**
     * The argument order differs from the fields: fragment is the incoming fragment, fragment2 the
     * outgoing one, z is isPop, obj the transition and obj2 the argument used to find the focused
     * view.
     */
    public TransitionCallbackRunnable(TransitionHost transitionHost, ArrayMap map, Object obj, TransitionUtils.TransitionCallback c, ArrayList list, View view, Fragment fragment, Fragment fragment2, boolean z, ArrayList list2, Object obj2, Rect rect) {
        this.transitionImpl = transitionHost;
        this.sharedElements = map;
        this.transition = obj;
        this.callback = c;
        this.sharedElementViews = list;
        this.view = view;
        this.inFragment = fragment;
        this.outFragment = fragment2;
        this.isPop = z;
        this.enteringViews = list2;
        this.transitionArg = obj2;
        this.rect = rect;
    }

    @Override
    public void run() {
        View focusedView;
        ArrayMap<String, View> mapSharedElements = TransitionUtils.mapSharedElements(this.transitionImpl, this.sharedElements, this.transition, this.callback);
        // A null mapping adds nothing to sharedElementViews, and configureTransitions then
        // receives null.
        if (mapSharedElements != null) {
            this.sharedElementViews.addAll(mapSharedElements.values());
            // The extra view is added only after the mapped views, and only when a mapping exists.
            this.sharedElementViews.add(this.view);
        }
        // The last argument is false for this call.
        TransitionUtils.configureTransitions(this.inFragment, this.outFragment, this.isPop, mapSharedElements, false);
        Object obj = this.transition;
        // Without a transition object, entering views and epicenter are left unset, and only the
        // fragments are configured.
        if (obj != null) {
            this.transitionImpl.setEnteringViews(obj, this.enteringViews, this.sharedElementViews);
            focusedView = TransitionUtils.findFocusedView(mapSharedElements, this.callback, this.transitionArg, this.isPop);
            // The epicenter is set only when a focused view is found, using the stored rect.
            if (focusedView != null) {
                this.transitionImpl.setEpicenter(focusedView, this.rect);
            }
        }
    }
}
