/*
 * Gives FragmentHostActivity a fresh StickerCatalogFragment to host; StickerActivityLandscape
 * inherits this, so both orientations open the same catalog.
 */
package com.ui.fragment.sticker.new_ui;

import androidx.fragment.app.Fragment;

import unnamed.FragmentHostActivity;
import unnamed.StickerCatalogFragment;

/**
 * Host of the sticker catalog (StickerCatalogFragment: catalog tabs, then StickerListFragment
 * pages) for portrait cards; the editor sends orientation and logo_sticker_type in the "bundle"
 * extra.
 */
public class StickerActivityPortrait extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new StickerCatalogFragment();
    }
}
