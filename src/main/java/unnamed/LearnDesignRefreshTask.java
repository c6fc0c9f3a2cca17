/*
 * Appends one refresh row and notifies the adapter of an insert at the last index. It does so only
 * when the list is empty, or when its last entry is a non-null item whose blog id is not -11.
 */
package unnamed;

import android.util.Log;

/**
 * Adds the refresh row (an item with blog id -11) at the end of the learn-design list after a
 * page load ended, unless the list already ends with one or with the loading row (the design
 * list's counterpart of RefreshItemTask).
 */
public class LearnDesignRefreshTask implements Runnable {

    public final LearnDesignFragment fragment;

    public LearnDesignRefreshTask(LearnDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int size = fragment.items.size();
            // A null last entry blocks the insert just as a -11 entry does. Calling equals on
            // Integer.valueOf(-11) keeps a null blog id from throwing; such an item allows the
            // insert.
            if (size == 0 || (fragment.items.get(size - 1) != null && !Integer.valueOf(-11).equals(fragment.items.get(size - 1).getBlogId()))) {
                Log.e(LearnDesignFragment.TAG, "run: type: refresh");
                fragment.items.add(new LearnItem(-11));
                fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
