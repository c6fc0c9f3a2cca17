package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class RefreshItemTask implements Runnable {

    public final LearnToolsFragment fragment;

    public RefreshItemTask(LearnToolsFragment learnToolsFragment) {
        fragment = learnToolsFragment;
    }

    @Override
    public void run() {
        // Any failure is only printed, so a missing list or adapter never crashes the posting
        // thread.
        try {
            // Only add the refresh item when the list does not already end with one (or with a null item)
            if (fragment.items.size() == 0 || (fragment.items.get(fragment.items.size() - 1) != null && !Integer.valueOf(-11).equals(fragment.items.get(fragment.items.size() - 1).getBlogId()))) {

                Log.e(LearnToolsFragment.TAG, "run: type: refresh");
                // Appends at the end, so the adapter is notified with the new last index.
                fragment.items.add(new LearnItem(-11));
                LearnToolsAdapter learnToolsAdapter = fragment.adapter;
                learnToolsAdapter.notifyItemInserted(fragment.items.size() - 1);

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
