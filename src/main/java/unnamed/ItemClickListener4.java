/*
 * Click handler for one item of the featured-apps adapter. It passes the app at the stored
 * position to the adapter's link listener, and does nothing if no listener is set.
 */
package unnamed;

import android.view.View;

public class ItemClickListener4 implements View.OnClickListener {
    public final FeaturedOtherAdapter adapter;
    public final HouseAdApp model;
    public final int position;
    public final FeaturedOtherAdapter.ViewHolder listener;

    public ItemClickListener4(FeaturedOtherAdapter adapter, HouseAdApp model, int position, FeaturedOtherAdapter.ViewHolder listener) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        FeaturedOtherAdapter adapter = this.adapter;
        int position = this.position;
        LinkListener linkListener = adapter.linkListener;
        if (linkListener != null) {
            // Reads appList at click time, so the list must still hold that position.
            linkListener.onLinkSelected(adapter.appList.get(position));
        }
    }
}
