package unnamed;

/**
 * Nested scrolling calls a child view supports; stopNestedScroll ends any nested scroll in
 * progress.
 */
public interface NestedScrollingChild {

    /**
     * Enable or disable nested scrolling for this view.
     *
     * @param enabled true to enable nested scrolling, false to disable
     */
    void setNestedScrollingEnabled(boolean enabled);

    /**
     * Returns true if nested scrolling is enabled for this view.
     *
     * @return true if nested scrolling is enabled
     */
    boolean isNestedScrollingEnabled();

    /**
     * Stop a current nested scrolling operation.
     */
    void stopNestedScroll();

}
