package unnamed;

/**
 * Receives the trim screen's work from VideoTrimmerView: the progress dialog for a running trim
 * and the finished (or untouched) video.
 */
public interface TrimVideoListener {

    /** A trim into outputPath has started. */
    void showTrimProgress(String outputPath);

    /**
     * The video at videoPath is ready. isProcessSaveOnly is true after a trim, false when the
     * source is handed over untouched.
     */
    void processVideo(String videoPath, boolean isProcessSaveOnly);
}
