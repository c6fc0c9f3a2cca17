/*
 * Appends one placeholder shape item with id -11 to the end of the activity's list and tells the
 * adapter about the insert, but only when the list's current tail is not already that placeholder.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

public class AddPlaceholderTask implements Runnable {

    public final ObCShapeListActivity activity;

    public AddPlaceholderTask(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.items == null) return;

            // An item with id -11 marks the trailing placeholder; add it only once
            if (activity.items.size() != 0) {
                // A null last item also stops the add, and this check keeps the id check below
                // from dereferencing null.
                if (activity.items.get(activity.items.size() - 1) == null) return;
                if (activity.items.get(activity.items.size() - 1).getImgId().intValue() == -11) return;
            }

            activity.items.add(new ApiData.ShapeItem(-11));
            if (activity.adapter != null) {
                activity.adapter.notifyItemInserted(activity.items.size() - 1);
            }

        } catch (Throwable t) {
            // Any exception is printed and swallowed, so this runnable never throws.
            t.printStackTrace();
        }
    }
}
