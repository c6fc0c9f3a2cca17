package unnamed;

/**
 * Taps on a stock video tile (StockVideoAdapter.itemClickListener).
 */
public interface StockItemListener {

    /** A change of the list's state; the adapter passes the new state code. */
    void onStateChanged(int state);

    /**
     * A tile was tapped. isMenu is true for the '...' button and false for the thumbnail; item is
     * the tile's StockVideoItem and position its adapter position.
     */
    void onResult(boolean isMenu, Object item, int position);
}
