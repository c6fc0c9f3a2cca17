package unnamed;

/**
 * Asked by the music list adapter for the next page when the user scrolls near the end.
 */
public interface ObMusicLoadMoreListener {
    void onLoadMore(int page, Boolean isNextPage);
}
