/*
 * Gives FragmentHostActivity a fresh BackgroundMainFragment to host; BackgroundActivityLandscape
 * inherits this, so both orientations show the same picker.
 */
package com.ui.fragment.background.new_ui;

import androidx.fragment.app.Fragment;

import unnamed.FragmentHostActivity;
import unnamed.BackgroundMainFragment;

/**
 * Host of the background picker (BackgroundMainFragment: catalog pages, pick your own, stock
 * video search) for portrait cards; the editor sends orientation, image_ratio_width/height and
 * bg_video in the "bundle" extra.
 */
public class BackgroundActivityPortrait extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new BackgroundMainFragment();
    }
}
