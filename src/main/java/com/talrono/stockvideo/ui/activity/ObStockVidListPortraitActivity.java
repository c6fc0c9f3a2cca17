/*
 * The same list screen, with only its default orientation changed: 1 here instead of 2.
 */
package com.talrono.stockvideo.ui.activity;

/**
 * Host of the stock video list for portrait cards; the same screen as the landscape host,
 * searching in portrait.
 */
public class ObStockVidListPortraitActivity extends ObStockVidListLandscapeActivity {

    @Override
    protected int listOrientation() {
        return 1;
    }
}
