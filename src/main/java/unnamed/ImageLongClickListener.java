/*
 * Shows the owning stock video fragment's scroll-to-top button when told something became visible
 * and hides it otherwise. It does nothing while the button is null. Visibility is changed only
 * when it differs from the current state.
 */
package unnamed;

import android.view.View;

public class ImageLongClickListener implements VisibilityListener {
    public final StockVideoFragment owner;

    public ImageLongClickListener(StockVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (owner.scrollTopButton != null) {
            if (visible) {
                if (owner.scrollTopButton.getVisibility() != View.VISIBLE) {
                    owner.scrollTopButton.setVisibility(View.VISIBLE);
                }
            } else if (owner.scrollTopButton.getVisibility() != View.GONE) {
                owner.scrollTopButton.setVisibility(View.GONE);
            }
        }

    }
}
