package unnamed;

/**
 * Asked by a paging list adapter for the next page once the user nears the end of the list.
 */
public interface LoadMoreListener {

    /** page is the page to load; hasMore tells whether the server reported a further page. */
    void onLoadMore(int page, Boolean hasMore);
}
