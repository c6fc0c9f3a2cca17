package unnamed;

/**
 * Paging events of a template list adapter (AspectRatioAdapter) besides load-more.
 */
public interface PageAppendListener {

    /** True once the user has scrolled past the first ten rows, false when back above them. */
    void onScrollThresholdChanged(boolean pastThreshold);

    /** The retry row (json id -11) was tapped; page is the page that failed to load. */
    void onRefreshClick(int page);
}
