package com.ui.fragment.sticker.new_ui;

/**
 * Host of the same picker for landscape cards; the fragment reads the orientation from the
 * "bundle" extra, so only the screen's name differs.
 */
public class StickerActivityLandscape extends StickerActivityPortrait {
}
