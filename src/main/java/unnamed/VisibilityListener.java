/*
 * Single callback carrying whether the scroll-to-top button should show.
 */
package unnamed;

/**
 * Told by the stock video grid whether the user has scrolled far enough down for the
 * scroll-to-top button to show.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
