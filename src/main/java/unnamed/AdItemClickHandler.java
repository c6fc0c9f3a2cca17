/*
 * Click listener fixed to one adapter position at bind time.
 */
package unnamed;

import android.view.View;

/**
 * Click on one card of FeaturedFirstAdapter: hands that ad to the adapter's link listener.
 */
public class AdItemClickHandler implements View.OnClickListener {

    public final FeaturedFirstAdapter adapter;
    public final int position;

    public AdItemClickHandler(FeaturedFirstAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list can change after binding, so the captured position is range-checked against the
        // current items; a missing listener or stale index makes the tap do nothing.
        if (adapter.clickListener != null && position >= 0 && position < adapter.items.size()) {
            adapter.clickListener.onLinkSelected(adapter.items.get(position));
        }
    }
}
