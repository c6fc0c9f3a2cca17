/*
 * Only onItemClick has to be implemented. Both loadMore overloads default to doing nothing, so
 * implementers override only the signals they use.
 */
package unnamed;

/**
 * Told when a music category is tapped; list adapters also report through it whether the list
 * has scrolled past its first page and taps on the "load more" row.
 */
public interface CategoryClickListener {
    /**
     * Gets the tapped row's position along with that category's id and name.
     */
    void onItemClick(int position, int categoryId, String categoryName);

    /** true while the list is within its first page (no "back to top" needed). */
    default void loadMore(boolean nearTop) {
    }

    /** The "tap to load more" row was tapped; page is the page to load. */
    default void loadMore(Integer page) {
    }
}
