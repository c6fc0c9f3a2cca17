/*
 * Runnable that adds one retry row to the end of ObCShapeListActivity's item list and tells the
 * adapter about the new row.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Posted after a page load ended while more pages may follow: appends the "tap to retry" row
 * (a shape with image id -11) to a non-empty list, so a failed page can be asked for again.
 * The next loadPage removes the row.
 */
public class ScrollRunnable implements Runnable {

    public final ObCShapeListActivity activity;

    public ScrollRunnable(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing or empty list gets no retry row.
        if (activity.items == null || activity.adapter == null || activity.items.size() == 0) {
            return;
        }
        ApiData.ShapeItem last = activity.items.get(activity.items.size() - 1);
        // If a retry row already ends the list, it is not added again, so repeated posts leave a
        // single row.
        if (last != null && last.getImgId() != null && last.getImgId() == -11) {
            return;
        }
        ApiData.ShapeItem retry = new ApiData.ShapeItem();
        retry.setImgId(-11);
        activity.items.add(retry);
        // Only the new last index is announced, so the adapter binds just that row.
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
    }
}
