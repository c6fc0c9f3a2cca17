/*
 * Single-method callback that is given the tapped tag string.
 */
package unnamed;

/**
 * Receives the stock tag tapped in a StockTagAdapter.
 */
public interface TagSelectCallback {
    void onTagSelected(String tag);
}
