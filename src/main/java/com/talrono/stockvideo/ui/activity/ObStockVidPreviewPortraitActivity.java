/*
 * Reuses the landscape preview and only swaps the tag row's click handler after the parent has
 * built it.
 */
package com.talrono.stockvideo.ui.activity;

import android.os.Bundle;

import unnamed.StockTagSelectionHandler;

/**
 * Preview of one stock video for portrait cards: the landscape preview's screen, whose tag row
 * reports to StockTagSelectionHandler.
 */
public class ObStockVidPreviewPortraitActivity extends ObStockVidPreviewLandscapeActivity {

    public static String TAG = ObStockVidPreviewPortraitActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tagAdapter is null when the parent created none; the parent's behaviour is then left
        // unchanged.
        if (tagAdapter != null) {
            tagAdapter.tagClickListener = new StockTagSelectionHandler(this);
        }
    }
}
