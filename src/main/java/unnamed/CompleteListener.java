/*
 * Stores the ShapeConfig passed in and, each time the download starts or resumes, calls
 * BitmapUtils.logDebug with no arguments.
 */
package unnamed;

/**
 * Start/resume listener of a paid-font file download: logs that the file started.
 */
public class CompleteListener implements StartOrResumeListener {
    public final ShapeConfig fragment;

    public CompleteListener(ShapeConfig shapeConfig) {
        this.fragment = shapeConfig;
    }

    @Override
    public void onStartOrResume() {
        String tag = ShapeConfig.TAG;
        BitmapUtils.logDebug();
    }
}
