/*
 * Stops a carousel's pending auto-scroll once its RecyclerView has reached the end. When scrolling
 * settles and the list cannot move further in the positive horizontal direction, the carousel's
 * runnable is removed from its handler.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollOnIdleListener extends RecyclerView.OnScrollListener
{
    public final PremiumFragment carousel;

    public AutoScrollOnIdleListener(final PremiumFragment carousel)
    {
        super();
        this.carousel = carousel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int n)
    {
        // State 0 is SCROLL_STATE_IDLE. handler and runnable are each checked for null, because
        // either may be unset.
        if (!recyclerView.canScrollHorizontally(1) && n == 0)
        {
            if (this.carousel.handler != null)
            {
                if (this.carousel.runnable != null)
                {
                    this.carousel.handler.removeCallbacks(this.carousel.runnable);
                }
            }
        }
        super.onScrollStateChanged(recyclerView, n);
    }
}
