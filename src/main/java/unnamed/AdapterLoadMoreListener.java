/*
 * Load-more listener that routes paging requests from a music category list to the adapter's
 * handler, or to the fragment when the adapter has none.
 */
package unnamed;

/**
 * Load-more hook of the music list adapter: asks the fragment for the page the last response
 * announced (the adapter's nextPage and hasNextPage), not the values the scroll listener holds.
 */
public class AdapterLoadMoreListener implements ObMusicLoadMoreListener {
    public final ObCategoryMusicListFragment fragment;

    public AdapterLoadMoreListener(ObCategoryMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, Boolean isNextPage) {
        ObCategoryMusicListAdapter adapter = fragment.obCategoryMusicListAdapter;
        if (adapter != null && adapter.moreListener != null) {
            // The page and isNextPage arguments are used only in the fallback, when there is no
            // adapter or the adapter has no listener.
            adapter.moreListener.onLoadMore(adapter.nextPage, adapter.hasNextPage);
        } else {
            fragment.onLoadMore(page, isNextPage);
        }
    }
}
