/*
 * Immutable description of one video track; getVideoSize turns the stored coded size into the
 * displayed size by looking at the rotation.
 */
package unnamed;

/**
 * What MediaFileLoader read about the video track of a file: the coded frame size, the rotation
 * to show it with, the track's mime type and its duration in microseconds.
 */
public class MediaInfo {
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final String mimeType;
    public final long durationUs;

    public MediaInfo(int width, int height, int rotationDegrees, String mimeType, long durationUs) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.mimeType = mimeType;
        this.durationUs = durationUs;
    }

    /** The size as displayed: a video recorded at 90 or 270 degrees has its sides swapped. */
    public VideoSize getVideoSize() {
        // Brings any rotation into 0..359, so negative and large values work: -90 gives ((-90 %
        // 360) + 360) % 360 = 270, and 450 gives 90.
        int r = ((rotationDegrees % 360) + 360) % 360;
        if (r == 90 || r == 270) {
            // E.g. 1920x1080 stored with rotation 90 is reported as 1080 wide and 1920 high; any
            // rotation other than 90 or 270 keeps the stored order.
            return new VideoSize(height, width);
        }
        return new VideoSize(width, height);
    }

    public long getDurationUs() {
        return durationUs;
    }
}
