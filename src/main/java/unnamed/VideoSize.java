/*
 * Holds a frame's displayed size; both values are fixed at construction.
 */
package unnamed;

/**
 * Width and height of a video frame in pixels, as it is shown (rotation already applied).
 */
public class VideoSize {
    private final int width;
    private final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public String toString() {
        // A 1080 by 1920 frame prints as 1080x1920.
        return width + "x" + height;
    }
}
