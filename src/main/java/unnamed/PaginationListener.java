/*
 * Passes the template list adapter's paging events to SampleImageListFragment. The scroll
 * threshold toggles the back-to-top button, and a retry tap reloads a page.
 */
package unnamed;

import android.view.View;

/**
 * Paging events of a category's template list: the scroll-to-top button shows once the user is
 * past the first rows, and the retry row asks for the failed page again (a spinner row is added
 * and the retry row removed, as for any further page).
 */
public class PaginationListener implements PageAppendListener {
    public final SampleImageListFragment fragment;

    public PaginationListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollThresholdChanged(boolean pastThreshold) {
        if (fragment.bottomTopButton != null) {
            // GONE rather than INVISIBLE, so the hidden button takes no room.
            fragment.bottomTopButton.setVisibility(pastThreshold ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefreshClick(int page) {
        // Ignored until both the list and its adapter exist.
        if (fragment.recyclerView != null && fragment.adapter != null) {
            fragment.onLoadMore(page, Boolean.TRUE);
        }
    }
}
