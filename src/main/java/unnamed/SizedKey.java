package unnamed;

/**
 * Pairs a source image with a requested width and height.
 */
public final class SizedKey implements Key {
    // Contains "source" image information
    public final Image source;
    public final int width;
    public final int height;

    public SizedKey(Image image, int width, int height) {
        this.source = image;
        this.width = width;
        this.height = height;
    }
}
