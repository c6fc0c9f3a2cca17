/*
 * Computes the trimmer strip sizes once, from the system display metrics, when the class is first
 * loaded, and keeps the last trim length as mutable shared state.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the trimmer's frame strip, in pixels of the current display, and the length of the
 * last trim.
 */
public class VideoTrimConstants {

    /** Space left and right of the frame strip and the range bar: 20 dp. */
    public static final int FRAMES_PADDING;

    /** Width of the strip that shows one selection (up to 60 s): the screen minus both paddings. */
    public static final int FRAMES_WIDTH;

    /** Height of one frame thumbnail: 50 dp. */
    public static final int FRAME_HEIGHT;

    /** Length in ms of the last trim, whole seconds (set when a trim starts). */
    public static long trimDurationMs = 0;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        FRAMES_PADDING = Math.round(20 * metrics.density);
        FRAME_HEIGHT = Math.round(50 * metrics.density);
        // Keeps the strip at least two paddings wide: density 2 and 1080 px give padding 40 and
        // width 1000, while a 100 px width would give 20, raised to 80.
        FRAMES_WIDTH = Math.max(metrics.widthPixels - FRAMES_PADDING * 2, FRAMES_PADDING * 2);
    }
}
