package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the premium card strip endless: once the list cannot scroll further to the right, it jumps
 * back to the first card and the auto scroll carries on from there.
 */
public class PremiumScrollListener extends RecyclerView.OnScrollListener {
    public final PremiumFragment fragment;

    public PremiumScrollListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
            recyclerView.scrollToPosition(0);
        }
    }
}
