/*
 * Moves views into a host's overlay group. Add reparents a view and keeps it at the same place on
 * screen. Remove takes the view out and then calls disposeIfEmpty on the group. Once the group is
 * disposed, add throws, so callers must get a new overlay.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupOverlayImpl extends ViewOverlayCompat implements GroupOverlay {
    public GroupOverlayImpl(Context context, ViewGroup hostView, View requestingView) {
        super(context, hostView, requestingView);
    }

    @Override
    public void add(View drawable) {
        ViewOverlayCompat.OverlayViewGroup overlayGroup = this.overlayViewGroup;
        if (overlayGroup.disposed) {
            throw new IllegalStateException("This overlay was disposed already. Please use a new one via ViewGroupUtils.getOverlay()");
        }
        // A view without a ViewGroup parent is added as it is.
        if (drawable.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) drawable.getParent();
            // The offset is applied only when the old parent is not the host, has a parent and is
            // attached. For a parent at screen (100, 300) and a host at (40, 200), the view shifts
            // 60 right and 100 down, so it stays visually in place.
            if (!(viewGroup == overlayGroup.hostView || viewGroup.getParent() == null || !ViewCompatUtils.isAttachedToWindow(viewGroup))) {
                int[] parentLocation = new int[2];
                int[] hostViewLocation = new int[2];
                viewGroup.getLocationOnScreen(parentLocation);
                overlayGroup.hostView.getLocationOnScreen(hostViewLocation);
                ViewCompatUtils.offsetLeftAndRight(drawable, parentLocation[0] - hostViewLocation[0]);
                ViewCompatUtils.offsetTopAndBottom(drawable, parentLocation[1] - hostViewLocation[1]);
            }
            viewGroup.removeView(drawable);
            // The second removal runs only if the view still reports a parent. ViewGroup.addView
            // throws for a child that already has one.
            if (drawable.getParent() != null) {
                viewGroup.removeView(drawable);
            }
        }
        overlayGroup.addView(drawable);
    }

    @Override
    public void remove(View drawable) {
        ViewOverlayCompat.OverlayViewGroup overlayGroup = this.overlayViewGroup;
        overlayGroup.removeView(drawable);
        // The group is checked after every removal, so removing the last view can dispose it.
        overlayGroup.disposeIfEmpty();
    }
}
