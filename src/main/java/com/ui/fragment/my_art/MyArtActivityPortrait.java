/*
 * Gives FragmentHostActivity a fresh MyArtFragment to host; MyArtActivityLandscape inherits it
 * unchanged.
 */
package com.ui.fragment.my_art;

import androidx.fragment.app.Fragment;

import unnamed.FragmentHostActivity;
import unnamed.MyArtFragment;

/**
 * Host of the My Art list (MyArtFragment: the user's saved images) for portrait cards; the
 * editor sends orientation and logo_sticker_type in the "bundle" extra.
 */
public class MyArtActivityPortrait extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new MyArtFragment();
    }
}
