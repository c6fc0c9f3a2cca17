/*
 * Runnable that retries a page of the stock video grid. It removes the trailing retry row from the
 * owner fragment's list, tells the adapter, and then calls fetchStockVideos for the stored page.
 */
package unnamed;

import android.util.Log;

/**
 * Posted when the retry row (a StockVideoItem with id -11) at the end of the stock video grid is
 * tapped: takes the row out and asks for the page again.
 */
public class PageAppendRunnable implements Runnable {
    public final ImageLongClickListener listener;
    public final int page;

    public PageAppendRunnable(ImageLongClickListener listener, int page) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        StockVideoFragment fragment = listener.owner;
        try {
            if (fragment.stockItems != null && fragment.stockItems.size() > 0) {
                int last = fragment.stockItems.size() - 1;
                StockVideoItem item = fragment.stockItems.get(last);
                // Only a trailing row with id -11 is removed, so a real video at the end is never
                // dropped when the runnable runs twice.
                if (item != null && item.getId() != null && item.getId() == -11) {
                    fragment.stockItems.remove(last);
                    if (fragment.imageAdapter != null) {
                        // Reports the single removed position so the grid stays in step with
                        // stockItems.
                        fragment.imageAdapter.notifyItemRemoved(last);
                    }
                }
            }
            Log.i(StockVideoFragment.tag, "PageAppend: load page " + page);
            fragment.fetchStockVideos(page, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
