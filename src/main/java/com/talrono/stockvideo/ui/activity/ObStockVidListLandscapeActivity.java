/*
 * Builds its layout in code as one container, sets the shared orientation in AppState and adds
 * StockVideoFragment on first creation. Subclasses change only the default orientation, through
 * listOrientation.
 */
package com.talrono.stockvideo.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.gifmaker.videobanner.animated.R;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.StockVideoFragment;

/**
 * Host of the stock video list (StockVideoFragment) for landscape cards. The "bundle" extra
 * (orientation, stockTag) becomes the fragment's arguments; the fragment sets the result and
 * finishes this screen once a video is chosen.
 */
public class ObStockVidListLandscapeActivity extends BaseActivity {

    /** The orientation this host searches for (AppState.orientation while it is shown). */
    protected int listOrientation() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.video_stock_list_container);
        setContentView(container);
        Bundle bundle = getIntent() != null ? getIntent().getBundleExtra("bundle") : null;
        // An "orientation" in the bundle overrides the host's default; this runs on every
        // creation, recreation included.
        if (bundle != null && bundle.containsKey("orientation")) {
            AppState.getInstance().orientation = bundle.getInt("orientation");
        } else {
            AppState.getInstance().orientation = listOrientation();
        }
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            StockVideoFragment fragment = new StockVideoFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_stock_list_container, fragment, StockVideoFragment.tag)
                    .commit();
        }
    }
}
