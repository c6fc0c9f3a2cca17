/*
 * StateListener for the shape list. onIndexChanged reloads that page through activity.loadPage
 * with the flag true, but only while the activity is alive. onEnabledChanged shows bottomTopButton
 * when true and hides it with GONE when false, and skips a missing button.
 */
package unnamed;

import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * List state callbacks of ObCShapeListActivity: shows the back-to-top button once the user has
 * scrolled far, and retries a page when its "tap to retry" row is tapped.
 */
public class ItemListener implements StateListener {

    public final ObCShapeListActivity activity;

    public ItemListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int page) {
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.loadPage(page, true);
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (activity.bottomTopButton != null) {
            activity.bottomTopButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
