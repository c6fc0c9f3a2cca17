/*
 * Holds attribute arrays and index constants for GifTextureView and GifView. Each index is a
 * position in its array, so GifView_loopCount = 1 selects the second entry of GifView.
 */
package unnamed;

public final class GifAttrs {

    public static final int[] GifTextureView;
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifView;
    public static final int GifView_freezesAnimation;
    public static final int GifView_loopCount;

    static {
        GifView_freezesAnimation = 0;
        GifView_loopCount = 1;

        GifTextureView = new int[]{2130969039, 2130969092};

        GifView = new int[]{2130969036, 2130969225};

    }
}
