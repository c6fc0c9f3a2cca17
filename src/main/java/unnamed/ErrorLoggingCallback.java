package unnamed;

/**
 * Pause listener of a paid-font file download: a pause is only logged, the download manager
 * resumes the file itself.
 */
public class ErrorLoggingCallback implements PauseListener {
    public ErrorLoggingCallback(ShapeConfig owner) {
    }

    @Override
    public void onPause() {
        String simpleName = ShapeConfig.TAG;
        BitmapUtils.logError();
    }
}
