package com.ui.fragment.background.new_ui;

/**
 * Host of the same picker for landscape cards; the fragment reads the orientation from the
 * "bundle" extra, so only the screen's name differs.
 */
public class BackgroundActivityLandscape extends BackgroundActivityPortrait {
}
