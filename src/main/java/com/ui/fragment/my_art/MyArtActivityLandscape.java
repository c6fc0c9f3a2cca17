package com.ui.fragment.my_art;

/**
 * Host of the same picker for landscape cards; the fragment reads the orientation from the
 * "bundle" extra, so only the screen's name differs.
 */
public class MyArtActivityLandscape extends MyArtActivityPortrait {
}
