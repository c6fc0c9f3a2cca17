/*
 * Adds a retry marker row to the end of a paged sample list and notifies the list's adapter; the
 * list and adapter come from either of two fragment types at construction. Because it checks the
 * last row first, posting it again after repeated failures still leaves only one retry row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Posted after a page failed to load: appends the retry row (a sample with json id -11) so the
 * user can ask for the page again. Nothing is added when the list already ends with one.
 */
public class ResetLoadingRunnable implements Runnable {
    public final ArrayList<SampleImage> items;
    public final RecyclerView.Adapter<?> adapter;

    public ResetLoadingRunnable(SampleImgListFragment fragment) {
        // The list and adapter are read when the runnable is built, so run does not see a list or
        // adapter that the fragment sets later.
        this.items = fragment.items;
        this.adapter = fragment.adapter;
    }

    public ResetLoadingRunnable(SampleImageListFragment fragment) {
        this.items = fragment.items;
        this.adapter = fragment.adapter;
    }

    @Override
    public void run() {
        try {
            if (items == null || adapter == null) {
                return;
            }
            if (items.size() > 0) {
                SampleImage last = items.get(items.size() - 1);
                if (last != null && last.getJsonId() != null && last.getJsonId().intValue() == -11) {
                    return;
                }
            }
            SampleImage retryRow = new SampleImage();
            retryRow.setJsonId(-11);
            items.add(retryRow);
            // Only the new last position is announced, so the existing rows keep their state.
            adapter.notifyItemInserted(items.size() - 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
